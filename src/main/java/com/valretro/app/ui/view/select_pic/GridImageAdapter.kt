/*
 * Grid adapter that shows picked media as image cells followed by one add button, never more than
 * selectMax cells in total. Image cells decode each item's compressPath through FileImageEngine.
 * The button only calls onAddPicClick, so new picks must be handed back through setList before
 * they appear.
 */
package com.valretro.app.ui.view.select_pic

import android.content.Context
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.ScreenUtils
import com.valretro.app.utils.FileImageEngine

typealias FullyGridLayoutManager = androidx.recyclerview.widget.GridLayoutManager

class GridImageAdapter(val context: Context, val listener: OnAddPicClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface OnAddPicClickListener {
        fun onAddPicClick()
    }

    var data: List<LocalMedia> = emptyList()
    private var selectMax = 9

    fun setList(list: List<LocalMedia>?) = run { data = list ?: emptyList() }

    fun setSelectMax(max: Int) = run { selectMax = max }

    /**
     * One extra cell is kept for the button, then capped: 2 photos with a max of 9 give 3 cells,
     * while 9 photos give 9 cells and the button drops out.
     */
    override fun getItemCount() = minOf(data.size + 1, selectMax)

    override fun getItemViewType(position: Int) = if (position < data.size) 0 else 1

    /**
     * View type 1, the cell at position data.size, is the add button, and every cell is full width
     * and 100dp tall.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(if (viewType == 0) ImageView(context) else Button(context).apply {
        text = "添加"
        setOnClickListener { listener.onAddPicClick() }
    }) {}.apply { itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(context, 100f)) }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position < data.size) FileImageEngine.get().loadImage(context, data[position].compressPath, holder.itemView as ImageView)
    }
}
