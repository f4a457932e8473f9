/*
 * Edit text that shows a clear icon at its right end only while it has focus and holds text. It is
 * its own focus and text listener, so both events toggle the icon. Lifting a touch inside the
 * icon's area empties the field and notifies the OnClearListener. startShake gives a short
 * horizontal shake.
 */
package com.renlania.jz.v1.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import androidx.appcompat.widget.AppCompatEditText
import com.renlania.jz.R

class ClearEditTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) :
    AppCompatEditText(context, attrs, defStyleAttr), View.OnFocusChangeListener, TextWatcher {

    /**
     * 创建一个用于记录删除按钮的图片
     */
    private var mClearDrawable: Drawable? = null
    private var listener: OnClearListener? = null

    private fun init() {
        //获取到删除按钮的图片
        mClearDrawable = if (compoundDrawables[2] == null) {
            resources.getDrawable(R.drawable.ic_clear)
        } else compoundDrawables[2]
        // Bounds are needed because setCompoundDrawables, unlike its intrinsic-bounds variant,
        // draws nothing without them.
        mClearDrawable!!.setBounds(
            0, 0, mClearDrawable!!.intrinsicWidth,
            mClearDrawable!!.intrinsicHeight
        )
        setClearIcon(false)


        // Setting another focus listener from outside would replace this one and stop focus from
        // toggling the icon.
        onFocusChangeListener = this
        addTextChangedListener(this)
    }

    init {
        init()
    }

    /**
     * 设置删除按钮的显示或隐藏
     */
    private fun setClearIcon(isShow: Boolean) {
        val rightDrawable: Drawable? = if (isShow) mClearDrawable else null
        setCompoundDrawables(
            compoundDrawables[0], compoundDrawables[1],
            rightDrawable, compoundDrawables[3]
        )
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            setClearIcon(text!!.isNotEmpty())
        } else {
            setClearIcon(false)
        }
    }


    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        super.onTextChanged(s, start, before, count)
        setClearIcon(s.isNotEmpty())
    }

    /**
     * The icon area runs one icon width left of the right padding and one icon height centred
     * vertically. With width 300, paddingRight 10 and a 40px icon, x must lie between 250 and 290.
     * With height 100, y must lie between 30 and 70.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (compoundDrawables[2] != null) {
            if (event.action == MotionEvent.ACTION_UP) {
                val touchable =
                    event.x > width - paddingRight - mClearDrawable!!.intrinsicWidth && event.x < width - paddingRight
                //判断触摸在EditText竖直范围内
                val touchable2 = event.y > (height - mClearDrawable!!.intrinsicHeight) / 2
                        && event.y < (height + mClearDrawable!!.intrinsicHeight) / 2
                if (touchable && touchable2) {
                    setText("")
                    listener?.onClear()
                }
            }
        }
        // The event still reaches the base class, so cursor and focus handling happen even after a
        // clear.
        return super.onTouchEvent(event)
    }


    override fun afterTextChanged(s: Editable) {}
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    /**
     * The view moves up to 10px right, and CycleInterpolator repeats the motion counts times
     * within 500 ms; counts = 3 gives three oscillations.
     */
    fun startShake(counts: Int) {
        //平移动画
        val translateAnimation = TranslateAnimation(0f, 10f, 0f, 0f)
        //频率
        translateAnimation.interpolator = CycleInterpolator(counts.toFloat())
        //动画时间
        translateAnimation.duration = 500
        startAnimation(translateAnimation)
    }

    fun setOnClearListener(listener: OnClearListener) {
        this.listener = listener
    }

    interface OnClearListener {
        fun onClear()
    }



}
