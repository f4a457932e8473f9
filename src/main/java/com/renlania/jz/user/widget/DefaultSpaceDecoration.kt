/*
 * Item decoration that puts a 10dp gap below every item of a vertical RecyclerView except the last
 * adapter item and any view without an adapter position.
 */
package com.renlania.jz.user.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 竖向列表的默认行距：除最后一行外，每行下面留 10dp
 */
class DefaultSpaceDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        if (position == RecyclerView.NO_POSITION || position >= count - 1) return
        // Converts 10dp to px with rounding. At density 3 this gives 10 × 3 + 0.5 = 30.5, which
        // truncates to 30. At density 1.5 it gives 15.5, which truncates to 15.
        outRect.bottom = (10 * parent.resources.displayMetrics.density + 0.5f).toInt()
    }
}
