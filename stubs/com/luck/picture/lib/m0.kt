// Stand-in for PictureSelector's entry, in the names of the build the app calls: it starts the picker's intent
// with each option under its own name; the device's gallery answers it.
package com.luck.picture.lib

import android.app.Activity
import android.content.Intent
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia

class m0 private constructor(val activity: Activity) {
    companion object {
        const val SELECTION = "selection" // the selection in, the chosen media out
        var engine: ImageEngine? = null
        fun a(activity: Activity) = m0(activity)
        fun h(data: Intent?): List<LocalMedia> = data?.getParcelableArrayListExtra(SELECTION) ?: emptyList()
    }

    val intent = Intent(Intent.ACTION_PICK).setType("image/*")
    fun k(mimeType: Int) = apply { intent.putExtra("k", mimeType) }
    fun G0(v: Int) = apply { intent.putExtra("G0", v) }
    fun m0(max: Int) = apply { intent.putExtra("max", max) }
    fun z(imageEngine: ImageEngine) = apply { engine = imageEngine }
    fun c0(v: Boolean) = apply { intent.putExtra("c0", v) }
    fun h0(v: Boolean) = apply { intent.putExtra("h0", v) }
    fun V0(v: Int) = apply { intent.putExtra("V0", v) }
    fun E(v: Boolean) = apply { intent.putExtra("E", v) }
    fun j0(v: Boolean) = apply { intent.putExtra("j0", v) }
    fun H(v: Boolean) = apply { intent.putExtra("H", v) }
    fun E0(list: List<LocalMedia>) = apply { intent.putExtra(SELECTION, ArrayList(list)) }
    fun t(requestCode: Int) = activity.startActivityForResult(intent, requestCode)
}
