/*
 * Centred two-button dialog where cancel only dismisses, while confirm dismisses and then calls
 * the listener.
 */
package com.valretro.app.ui.view

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import com.valretro.app.R
import kotlinx.android.synthetic.main.popup_tips.*

class TipsPopup(context: Context, title: String, content: String, cancelText: String, confirmText: String, listener: OnClickListener) : CenterPopupView(context) {
    interface OnClickListener {
        fun clickConfirm()
    }

    override fun getImplLayoutId() = R.layout.popup_tips

    // The synthetic view lookups here need the popup layout already set by the superclass
    // constructor, which runs before this block.
    init {
        tv_title.text = title
        tv_content.text = content
        tv_cancel.text = cancelText
        tv_confirm.text = confirmText
        tv_cancel.setOnClickListener { dismiss() }
        tv_confirm.setOnClickListener { dismiss(); listener.clickConfirm() }
    }
}
