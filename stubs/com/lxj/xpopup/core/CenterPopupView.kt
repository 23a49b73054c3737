// Stand-in for XPopup's centred popup: its layout on a dimmed layer over the activity.
package com.lxj.xpopup.core

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

abstract class CenterPopupView(context: Context) : FrameLayout(context) {
    abstract fun getImplLayoutId(): Int

    init {
        setBackgroundColor(0x80000000.toInt())
        inflate(context, getImplLayoutId(), this)
    }

    fun show() = (context as Activity).addContentView(this, LayoutParams(-1, -1))

    fun dismiss() = (parent as ViewGroup).removeView(this)
}
