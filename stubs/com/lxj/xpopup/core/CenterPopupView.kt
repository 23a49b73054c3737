// Stand-in for XPopup's centred popup: a dialog of its layout.
package com.lxj.xpopup.core

import android.app.Dialog
import android.content.Context

abstract class CenterPopupView(context: Context) : Dialog(context) {
    abstract fun getImplLayoutId(): Int

    init {
        setContentView(getImplLayoutId())
    }
}
