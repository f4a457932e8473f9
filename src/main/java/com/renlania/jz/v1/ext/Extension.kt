/*
 * Kotlin extension helpers for Android views and RxJava: a scheduler shortcut, EditText text
 * setting, click debouncing, soft-keyboard control and visibility toggles. All three debounce
 * wrappers read and write one timestamp per view, kept in a view tag, so using more than one on
 * the same view shares a single cooldown. openInputMethod restores the focusability that
 * closeInputMethodAndClearFocus removes, so the two can alternate on one EditText.
 */
package com.renlania.jz.v1.ext

import android.content.Context
import android.text.Editable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Checkable
import android.widget.EditText
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Upstream work runs on the IO scheduler and emissions arrive on the Android main thread, so call
 * it before subscribe.
 */
fun <T> Observable<T>.dispatchDefault() =
    this.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

fun EditText.textStr(str: String) = setText(Editable.Factory.getInstance().newEditable(str))


/****************************View操作相关*****************************/
/**
 * 防抖动
 * 扩展函数版本的setOnClickListener
 */
inline fun <T : View> T.onClick(crossinline block: (T) -> Unit) {
    setOnClickListener {
        val currentTime = System.currentTimeMillis()
        val timeSpan = currentTime - lastClickTime
        // The stored time defaults to 0, so the first click always passes. A click 400 ms after
        // the last accepted one is dropped without updating the time, so the window always counts
        // from the last accepted click. Checkable views skip the check entirely.
        if (timeSpan > 500 || this is Checkable) {
            lastClickTime = currentTime
            block.invoke(this)
        }
    }
}

/**
 * 防抖动
 * 扩展函数版本的setOnClickListener
 * 避免快速连续点击
 */
inline fun <T : View> T.singleClick(time: Long = 1000, crossinline block: (T) -> Unit) {
    setOnClickListener {
        val currentTime = System.currentTimeMillis()
        val timeSpan = currentTime - lastClickTime
        // Same rule as onClick, but the caller picks the window, which defaults to 1000 ms.
        if (timeSpan > time || this is Checkable) {
            lastClickTime = currentTime
            block.invoke(this)
        }
    }
}

/**
 * 防抖动，
 * 给控件设置OnClickListener，重复点击无效，设置时间差后可以重复点击
 */
fun <T : View> T.singleClick(onClickListener: View.OnClickListener, time: Long = 800) {
    setOnClickListener {
        val currentTime = System.currentTimeMillis()
        val timeSpan = currentTime - lastClickTime
        if (timeSpan > time || this is Checkable) {
            lastClickTime = currentTime
            onClickListener.onClick(this)
        }
    }
}


/**
 * 点击事件的最后一次点击时间
 */
var <T : View> T.lastClickTime: Long
    set(value) = setTag(1766613352, value)
    get() = getTag(1766613352) as? Long ?: 0

/**
 * These Java-callable accessors wrap the same tag-backed time. JvmName gives each one its own JVM
 * name, because they share signatures with the property's generated accessors.
 */
@JvmName("readLastClickTime")
fun View.getLastClickTime(): Long = lastClickTime

@JvmName("writeLastClickTime")
fun View.setLastClickTime(time: Long) {
    lastClickTime = time
}

@JvmName("readLastClickTimeOf")
fun getLastClickTime(view: View): Long = view.lastClickTime

@JvmName("writeLastClickTimeOf")
fun setLastClickTime(view: View, time: Long) {
    view.lastClickTime = time
}

/**
 * 打开输入法
 */
fun View.openInputMethod() {
    if (!this.isFocused) {
        this.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
            (this as? EditText)?.isCursorVisible = true
            // The keyboard request is posted 100 ms after requestFocus, and it runs only when the
            // view was not already focused.
            postDelayed({
                val imm =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(this, InputMethodManager.SHOW_FORCED)
            }, 100)
        }
    }
}

/**
 * 关闭输入法
 */
fun View.closeInputMethod() {
    val imm =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * 关闭软键盘并使控件失去焦点
 */
fun EditText.closeInputMethodAndClearFocus() {
    this.closeInputMethod()
    this.isCursorVisible = false
    // Focusability is switched off here, so openInputMethod switches it back on before requesting
    // focus.
    this.isFocusable = false
    this.isFocusableInTouchMode = false
    this.clearFocus()
}

/**
 * 隐藏（不占位）
 */
fun View.gone() {
    visibility = View.GONE
}

/**
 * 显示
 */
fun View.visible() {
    visibility = View.VISIBLE
}
