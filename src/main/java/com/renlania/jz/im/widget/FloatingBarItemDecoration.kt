/*
 * Draws group title bars for a RecyclerView whose groups are given by headerList, from an item's
 * adapter position to its title. getItemOffsets reserves a gap above each group's first item, and
 * onDraw paints the title into that gap. onDrawOver paints a pinned bar at the top for the group
 * of the first visible item. titleOf finds that group by the largest group start not past the
 * position. The map is read on every pass, so a caller's changes show after the next redraw.
 */
package com.renlania.jz.im.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 按首字母分组的列表：每组第一项上方画一条标题栏，列表顶部悬停当前组的标题栏，
 * 下一组的标题栏上来时把它顶上去。
 * headerList：组首项位置 -> 标题（调用方持有这个 Map，数据变化后清空重填）
 */
class FloatingBarItemDecoration(
    context: Context,
    private val headerList: Map<Int, String>,
    @ColorRes backgroundColor: Int,
    @ColorRes textColor: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Bar height in pixels, shared by the item gap, the drawn bars and the text centering, so the
     * three stay aligned.
     */
    private val mTitleHeight = dp(context, 28f).toInt()
    private val mTextPaddingLeft = dp(context, 15f)
    private val mBackgroundPaint = Paint().apply { color = ContextCompat.getColor(context, backgroundColor) }
    private val mTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, textColor)
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, context.resources.displayMetrics)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Only group-start positions get a top gap; NO_POSITION matches only if the map has a -1
        // key.
        outRect.set(0, if (headerList.containsKey(position)) mTitleHeight else 0, 0, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val title = headerList[parent.getChildAdapterPosition(child)] ?: continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The bar ends at the top of the item's margin box, so it fills exactly the gap
            // reserved in getItemOffsets.
            val bottom = child.top - params.topMargin
            drawTitle(c, left, bottom - mTitleHeight, right, bottom, title)
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Other layout managers get no pinned bar.
        val manager = parent.layoutManager as? LinearLayoutManager ?: return
        val position = manager.findFirstVisibleItemPosition()
        if (position == RecyclerView.NO_POSITION) return
        val title = titleOf(position) ?: return
        // The view for that position can be missing during layout changes, and nothing is drawn
        // then.
        val child = parent.findViewHolderForAdapterPosition(position)?.itemView ?: return
        val top = parent.paddingTop
        c.save()
        // 下一项是新的一组且当前项快滚出顶部时，悬停栏随之上移
        if (headerList.containsKey(position + 1) && child.bottom < top + mTitleHeight) {
            // With a bar height of 84px, paddingTop 0 and child.bottom 50, the bar shifts by
            // -34px. It slides out as the next group's own bar rises beneath it.
            c.translate(0f, (child.bottom - top - mTitleHeight).toFloat())
        }
        drawTitle(c, parent.paddingLeft, top, parent.width - parent.paddingRight, top + mTitleHeight, title)
        c.restore()
    }

    /** 位置所在组的标题：不大于它的最大组首位置的标题 */
    private fun titleOf(position: Int): String? {
        var start = -1
        for (key in headerList.keys) {
            // Keeps the largest key that is at most position. With keys {0, 5, 12} and position 7
            // the result is 5, in any iteration order. With an empty map, or when every key is
            // greater than position, start stays -1 and the result is null.
            if (key in (start + 1)..position) start = key
        }
        return if (start < 0) null else headerList[start]
    }

    private fun drawTitle(c: Canvas, left: Int, top: Int, right: Int, bottom: Int, title: String) {
        c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), mBackgroundPaint)
        val fm = mTextPaint.fontMetrics
        // Centers the text vertically: fm.top is negative, so with a height of 84, top -40 and
        // bottom 10 the baseline sits 57px below the bar's top.
        val baseline = top + (mTitleHeight - fm.bottom - fm.top) / 2
        c.drawText(title, left + mTextPaddingLeft, baseline, mTextPaint)
    }

    private fun dp(context: Context, value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics)
}
