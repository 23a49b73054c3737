// Stand-in for XPopup's builder.
package com.lxj.xpopup

import android.content.Context

object b {
    fun b(context: Context) = this
    fun Y(v: Boolean) = this
    fun N(v: Boolean) = this
    fun <T> t(popup: T) = popup
}
