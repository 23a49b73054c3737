// Stand-in for PictureSelector's chosen medium: a picture's path.
package com.luck.picture.lib.entity

import android.os.Parcel
import android.os.Parcelable

class LocalMedia(private val path: String) : Parcelable {
    fun d() = path
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(path)

    companion object CREATOR : Parcelable.Creator<LocalMedia> {
        override fun createFromParcel(source: Parcel) = LocalMedia(source.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<LocalMedia>(size)
    }
}
