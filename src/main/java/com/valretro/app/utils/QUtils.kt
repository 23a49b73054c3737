/*
 * Process-wide registry of named Handlers, such as the one tests put under "community".
 */
package com.valretro.app.utils

import android.os.Handler

object QUtils {
    val handlers = HashMap<String, Handler>()
}
