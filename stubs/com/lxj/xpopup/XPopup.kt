// Stand-in for XPopup and its builder.
package com.lxj.xpopup

import android.content.Context

class XPopup {
    class Builder(context: Context) {
        fun Y(v: Boolean) = this
        fun N(v: Boolean) = this
        fun <T> asCustom(popup: T) = popup
    }
}
