/*
 * Activity base that, once content is set, sizes the view from getStateView to the system status
 * bar height, while MyClick forwards clicks to click with request code 0.
 */
package com.valretro.app.ui.base

import android.app.Activity
import android.view.View

open class BaseActivity : Activity() {
    val mActivity: Activity get() = this

    override fun onContentChanged() {
        getStateView()?.layoutParams?.height = resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"))
    }

    open fun click(v: View?, requestCode: Int) {}

    open fun getStateView(): View? = null

    inner class MyClick : View.OnClickListener {
        override fun onClick(v: View?) = click(v, 0)
    }
}
