// Stand-in for PictureSelector's image engine.
package com.luck.picture.lib.engine

import android.content.Context
import android.widget.ImageView

interface ImageEngine {
    fun loadImage(context: Context, path: String, imageView: ImageView)
}
