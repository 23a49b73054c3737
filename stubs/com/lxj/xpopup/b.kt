// Stand-in for XPopup's builder; it keeps none of the library's options.
package com.lxj.xpopup

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView

class b {
    companion object {
        fun b(context: Context) = b()
    }

    fun Y(v: Boolean) = this
    fun N(v: Boolean) = this
    fun <T : CenterPopupView> t(popup: T) = popup
}
