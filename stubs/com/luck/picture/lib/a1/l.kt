// Stand-in for PictureSelector's dp helper.
package com.luck.picture.lib.a1

import android.content.Context

object l {
    fun a(context: Context, dp: Float) = (dp * context.resources.displayMetrics.density).toInt()
}
