/*
 * A container that follows the finger within its parent's bounds, springs to the nearer side edge
 * when released after a drag, and reports a tap along with which half of the parent it was on. It
 * claims all touches: dispatchTouchEvent always returns true and onInterceptTouchEvent takes every
 * event, so handling happens in onTouchEvent. ACTION_DOWN records the start point and the parent's
 * size and window top, which the MOVE and UP branches read, so those depend on a DOWN having come
 * first.
 */
package com.renlania.jz.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.widget.FrameLayout
import kotlin.math.abs

class MoveView @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(mContext, attrs, defStyleAttr) {
    /**
     * Raw screen coordinates of the last applied move; after a snap, mLastRawX holds the snap
     * target instead.
     */
    private var mLastRawX = 0f
    private var mLastRawY = 0f
    /**
     * 判断点击事件与滑动事件
     */
    private var mIsDrug = false

    /**
     * 父容器的高宽
     */
    private var mRootMeasuredHeight = 0
    /**
     * Parent width, refreshed on each DOWN, used as the horizontal drag bound and as the reference
     * for centering and snapping.
     */
    private var mRootMeasuredWidth = 0
    /**
     * Parent top in window coordinates; raw y is checked against it, while raw x is checked
     * against 0, so the horizontal check treats the parent as starting at the left edge.
     */
    private var mRootTopY = 0


    //判断点击事件与滑动事件
    private var mStartX = 0f
    /**
     * Kept apart from mLastRaw*, which moves with the finger, so UP can measure total travel since
     * DOWN.
     */
    private var mStartY = 0f

    private var listener: OnViewClickListener? = null


    /**
     * Super still dispatches, but returning true keeps this view receiving the rest of the gesture
     * whatever the children return.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        super.dispatchTouchEvent(event)
        return true
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val x = ev.rawX
        val y = ev.rawY
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                mIsDrug = false
                mLastRawX = x
                mLastRawY = y
                //保存开始事件
                mStartX = x
                mStartY = y
                //以下是为了获得当前域（RootView）的高宽（Rect）用的
                val rootView = parent as ViewGroup
                val locations = IntArray(2)
                rootView.getLocationInWindow(locations)
                mRootMeasuredHeight = rootView.measuredHeight
                mRootMeasuredWidth = rootView.measuredWidth
                mRootTopY = locations[1]
            }
            MotionEvent.ACTION_MOVE -> {
                //如果移动的点超出了容器范围，就不需要走啦
                if (x < 0 || x > mRootMeasuredWidth || y < mRootTopY || y > mRootTopY + mRootMeasuredHeight) {
                    return true
                }
                //如果是滑动的话无限执行
                val dx = x - mLastRawX
                val dy = y - mLastRawY
                if (!mIsDrug) {
                    //目前判断是滑动的距离（2画素），用于去除点击时候的误差
                    mIsDrug = Math.sqrt((dx * dx + dy * dy).toDouble()) >= 2
                }
                if (mIsDrug) {
                    //更新现在的座标
                    val tx = x - mLastRawX
                    val ty = y - mLastRawY
                    // New position is the current one plus the raw delta, clamped to 0 through
                    // parent size minus own size; e.g. parent 1080, view 100, requested x 1000
                    // gives 980.
                    val translationX = getX() + tx
                    val translationY = getY() + ty
                    val maxWidth = mRootMeasuredWidth - getWidth().toFloat()
                    val maxHeight = mRootMeasuredHeight - getHeight().toFloat()
                    val targetX = if (translationX < 0) 0f else Math.min(translationX, maxWidth)
                    val targetY = if (translationY < 0) 0f else Math.min(translationY, maxHeight)
                    setX(targetX)
                    setY(targetY)
                    mLastRawX = x
                    mLastRawY = y
                }
            }
            MotionEvent.ACTION_UP -> {
                //做为点击事件处理
                val moveY = abs(y - mStartY) > 5
                val moveX = abs(x - mStartX) > 5
                val isFar = moveY || moveX
                // Half the parent width by shifting, e.g. 1080 gives 540.
                val mCenterX = (mRootMeasuredWidth shr 1).toFloat()
                if (mIsDrug && isFar) {
                    // Snaps to x 0 or to the right edge over 500 ms with a bounce, and mLastRawX
                    // keeps that target.
                    if (mLastRawX <= mCenterX) {
                        mLastRawX = 0f
                        animate().setInterpolator(BounceInterpolator()).setDuration(500)
                            .x(mLastRawX).start()
                    } else {
                        mLastRawX = mRootMeasuredWidth - getWidth().toFloat()
                        animate().setInterpolator(BounceInterpolator()).setDuration(500)
                            .x(mLastRawX).start()
                    }
                } else {
                    //处理点击事件
                    if (listener != null) {
                        // isLeft compares the last recorded finger x to the center; with no MOVE
                        // applied, that is the DOWN point.
                        listener!!.onViewClick(mLastRawX < mCenterX)
                    }
                }
            }
            else -> return false
        }
        return true
    }


    interface OnViewClickListener {
        fun onViewClick(isLeft: Boolean)
    }

    init {
        setBackgroundColor(Color.TRANSPARENT)
        requestDisallowInterceptTouchEvent(true)
        // Set true here, but each DOWN resets it to false before it is read.
        mIsDrug = true
    }


    /**
     * 设置点击监听事件
     *
     * @param listener listener
     */
    fun setOnViewClickListener(listener: OnViewClickListener) {
        this.listener = listener
    }

}
