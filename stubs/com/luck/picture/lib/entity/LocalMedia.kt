// Stand-in for PictureSelector's chosen medium: a picture's path.
package com.luck.picture.lib.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class LocalMedia(private val path: String) : Parcelable {
    fun d() = path
}
