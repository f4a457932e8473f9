/*
 * Sets item margins for a two-column StaggeredGridLayoutManager list. The left and right offsets
 * depend on the item's span index, and full-span items get the full space on both sides.
 */
package com.renlania.jz.user.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * 两列瀑布流的间距：左右边和两列之间都是 10dp（与格子宽度的算法一致：屏宽减三个 10dp 再平分），上下各 10dp
 */
class StaggeredLayoutDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // This is 10dp rounded to pixels; at density 3 it is 30px, so each inner half is 15px.
        val space = (10 * parent.resources.displayMetrics.density + 0.5f).toInt()
        val lp = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        // Layout params from another layout manager fall back to the left-column offsets.
        val spanIndex = lp?.spanIndex ?: 0
        if (lp?.isFullSpan == true) {
            outRect.set(space, space, space, 0)
            return
        }
        // 左列：左 10 右 5；右列：左 5 右 10，中间合起来 10
        outRect.left = if (spanIndex == 0) space else space / 2
        outRect.right = if (spanIndex == 0) space / 2 else space
        // Only the top is set, so the vertical gap between items comes from the lower item's top
        // offset.
        outRect.top = space
    }
}
