/*
 * Makes a list item that swipes left to reveal a menu laid out to the right of its content. A
 * ViewDragHelper drives the drag: either child can be captured, the other moves by the same dx,
 * and positions are clamped so the content stays between its resting place and one menu width to
 * the left. On release, onViewReleased picks open or closed, and settle animates there while
 * computeScroll keeps the animation running. mOpen also decides where onLayout places the
 * children, so a relayout keeps the current state.
 */
package com.renlania.jz.im.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import kotlin.math.abs

/**
 * 左滑显示菜单的列表项：第一个子 View 是内容，第二个子 View 是菜单（如删除按钮），排在内容右边；
 * 左滑超过菜单宽度一半（或快速左滑）松手即展开，否则收起；展开时点内容区只收起
 */
class SwipeDragLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * A sensitivity of 1 uses the helper's default touch slop.
     */
    private val mDragHelper = ViewDragHelper.create(this, 1f, DragCallback())
    /**
     * Set as soon as a settle starts, not when it ends, so layout and touch handling treat a
     * settling row as already at its target.
     */
    private var mOpen = false
    /**
     * Cleared on each ACTION_DOWN and set by any drag movement, so a tap can be told apart from a
     * drag.
     */
    private var mMoved = false

    private val content: View? get() = if (childCount > 0) getChildAt(0) else null
    private val menu: View? get() = if (childCount > 1) getChildAt(1) else null
    /**
     * Zero when no menu exists or before measuring; tryCaptureView then refuses every drag.
     */
    private val menuWidth: Int get() = menu?.measuredWidth ?: 0

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val content = content ?: return
        val offset = if (mOpen) -menuWidth else 0
        val l = paddingLeft + offset
        content.layout(l, paddingTop, l + content.measuredWidth, paddingTop + content.measuredHeight)
        // The menu sits to the content's right, outside the visible width while closed.
        menu?.let { it.layout(content.right, paddingTop, content.right + it.measuredWidth, paddingTop + it.measuredHeight) }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) mMoved = false
        // Taking the down event here stops the content from receiving a click while the row is
        // open; onTouchEvent then closes the row instead.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN && mOpen && isOnContent(ev)) {
            return true
        }
        return mDragHelper.shouldInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        mDragHelper.processTouchEvent(event)
        if (mDragHelper.viewDragState == ViewDragHelper.STATE_DRAGGING) {
            // Keeps a scrolling parent such as a RecyclerView from taking over the gesture once a
            // horizontal drag has begun.
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        // 展开时点内容区（没有拖动）：收起，不传给内容
        if (event.actionMasked == MotionEvent.ACTION_UP && mOpen && !mMoved
            && mDragHelper.viewDragState == ViewDragHelper.STATE_IDLE && isOnContent(event)) {
            close()
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true
    }

    override fun computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detached rows, as when a RecyclerView recycles them, come back closed without animation.
        mOpen = false
        requestLayout()
    }

    private fun isOnContent(ev: MotionEvent): Boolean {
        val content = content ?: return false
        // Only x is checked, since both children span the same height band.
        return ev.x >= content.left && ev.x < content.right
    }

    private fun open() = settle(true)

    private fun close() = settle(false)

    private fun settle(open: Boolean) {
        val content = content ?: return
        mOpen = open
        // The content's target left is paddingLeft minus the menu width when open, or paddingLeft
        // when closed.
        if (mDragHelper.smoothSlideViewTo(content, paddingLeft - if (open) menuWidth else 0, paddingTop)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    private inner class DragCallback : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int) = menuWidth > 0 && (child == content || child == menu)

        override fun getViewHorizontalDragRange(child: View) = menuWidth

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            // A dragged menu is converted to the content's left so both cases share one range.
            // With paddingLeft 0, content 1000, menu 200 and the menu dragged to 750, the content
            // left is -250. It is clamped to -200, which puts the menu at 800.
            val contentLeft = if (child == content) left else left - (content?.measuredWidth ?: 0)
            val clamped = contentLeft.coerceIn(paddingLeft - menuWidth, paddingLeft)
            return if (child == content) clamped else clamped + (content?.measuredWidth ?: 0)
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int) = paddingTop

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            // 内容和菜单一起移动
            if (mDragHelper.viewDragState == ViewDragHelper.STATE_DRAGGING) mMoved = true
            val other = if (changedView == content) menu else content
            // Only the captured child is moved by the helper, so the other is shifted here to keep
            // them joined.
            other?.offsetLeftAndRight(dx)
            invalidate()
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val contentLeft = content?.left ?: return
            val open = when {
                // A fling faster than the helper's minimum decides by direction alone. Otherwise,
                // with menu 200 and paddingLeft 0, a content left of -120 opens the row (less than
                // -100) and -80 closes it.
                abs(xvel) > mDragHelper.minVelocity -> xvel < 0
                else -> contentLeft < paddingLeft - menuWidth / 2
            }
            if (open) open() else close()
        }
    }
}
