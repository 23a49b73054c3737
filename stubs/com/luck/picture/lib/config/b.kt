// Stand-in for PictureSelector's mime types.
package com.luck.picture.lib.config

object b {
    fun v() = 1 // images
}
