/*
 * Image engine for the picture library that decodes the file at path with BitmapFactory on the
 * calling thread and sets the bitmap on the view. Every loading variant funnels into the
 * three-argument loadImage, ignoring the long-image view and the completion callback.
 */
package com.valretro.app.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

object FileImageEngine : ImageEngine {
    fun get() = this

    /**
     * decodeFile returns null for a file it cannot decode, which leaves the view empty.
     */
    override fun loadImage(context: Context, path: String, imageView: ImageView) = imageView.setImageBitmap(BitmapFactory.decodeFile(path))

    override fun loadImage(context: Context, path: String, imageView: ImageView, longImageView: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?) = loadImage(context, path, imageView)

    override fun loadFolderImage(context: Context, path: String, imageView: ImageView) = loadImage(context, path, imageView)

    override fun loadGridImage(context: Context, path: String, imageView: ImageView) = loadImage(context, path, imageView)
}
