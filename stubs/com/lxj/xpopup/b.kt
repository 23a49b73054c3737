// Stand-in for the XPopup library's builder, in the names of the build the app calls.
package com.lxj.xpopup

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView

class b private constructor() {
    companion object {
        fun b(context: Context) = b()
    }

    fun Y(v: Boolean) = this // the library's options; this popup has no use for them
    fun N(v: Boolean) = this
    fun <T : CenterPopupView> t(popup: T) = popup
}
