// Stand-in for PictureSelector's entry point: it starts the picker with its options.
package com.luck.picture.lib

import android.app.Activity
import android.content.Intent
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia

class m0(val activity: Activity) {
    companion object {
        const val SELECTION = "selection"
        fun a(activity: Activity) = m0(activity)
        fun h(data: Intent?): List<LocalMedia> = data?.getParcelableArrayListExtra(SELECTION) ?: emptyList()
    }

    val intent = Intent(Intent.ACTION_PICK).setType("image/*")
    fun put(key: String, value: java.io.Serializable) = apply { intent.putExtra(key, value) }
    fun k(mimeType: Int) = put("k", mimeType)
    fun G0(v: Int) = put("G0", v)
    fun m0(max: Int) = put("max", max)
    fun z(imageEngine: ImageEngine) = this
    fun c0(v: Boolean) = put("c0", v)
    fun h0(v: Boolean) = put("h0", v)
    fun V0(v: Int) = put("V0", v)
    fun E(v: Boolean) = put("E", v)
    fun j0(v: Boolean) = put("j0", v)
    fun H(v: Boolean) = put("H", v)
    fun E0(list: List<LocalMedia>) = put(SELECTION, ArrayList(list))
    fun t(requestCode: Int) = activity.startActivityForResult(intent, requestCode)
}
