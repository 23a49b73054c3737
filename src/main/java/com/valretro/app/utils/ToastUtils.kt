/*
 * Shows text as a short toast from the given context.
 */
package com.valretro.app.utils

import android.content.Context
import android.widget.Toast

object ToastUtils {
    fun showMessage(context: Context, text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}
