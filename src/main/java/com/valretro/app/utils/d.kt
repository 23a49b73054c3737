package com.valretro.app.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import com.luck.picture.lib.engine.ImageEngine

object d : ImageEngine {
    fun g() = this

    override fun loadImage(context: Context, path: String, imageView: ImageView) = imageView.setImageBitmap(BitmapFactory.decodeFile(path))
}
