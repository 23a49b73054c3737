// Stand-in for PictureSelector's grid decoration: half the spacing round each cell.
package com.luck.picture.lib.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(spanCount: Int, val spacing: Int, includeEdge: Boolean) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) = outRect.set(spacing / 2, spacing / 2, spacing / 2, spacing / 2)
}
