package com.renlania.jz.v1.base.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格列表的等宽间距：同列左右间距相加恒为 space，每个格子宽度一样。
 * @param space       间距（px）
 * @param column      列数，须与 GridLayoutManager 的 spanCount 一致
 * @param includeEdge true 时最外一圈也留 space，false 时只有格子之间留
 */
class GridViewSpaceDecoration(
    private val space: Int,
    private val column: Int,
    private val includeEdge: Boolean = false
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || column <= 0) return
        val col = position % column
        if (includeEdge) {
            // 例：3 列、space 12，各列左右为 12/4、8/8、4/12
            outRect.left = space - col * space / column
            outRect.right = (col + 1) * space / column
            if (position < column) outRect.top = space
            outRect.bottom = space
        } else {
            // 例：3 列、space 12，各列左右为 0/8、4/4、8/0
            outRect.left = col * space / column
            outRect.right = space - (col + 1) * space / column
            if (position >= column) outRect.top = space
        }
    }
}
