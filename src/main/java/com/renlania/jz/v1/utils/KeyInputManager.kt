/*
 * Hides or shows the soft keyboard through InputMethodManager. Hiding only needs a window token.
 * Showing first makes the given view focusable and focused, then asks the input method to show the
 * keyboard for that view.
 */
package com.renlania.jz.v1.utils

import android.content.Context
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager

/**
 * 软键盘的显示和隐藏
 */
object KeyInputManager {

    /** 收起窗口当前焦点（没有焦点时用 decorView）上的软键盘 */
    @JvmStatic
    fun hideInput(context: Context, window: Window?) {
        // With a null window, or a view that has no token yet, the method returns without doing
        // anything.
        val token = (window?.currentFocus ?: window?.decorView)?.windowToken ?: return
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(token, 0)
    }

    /** 让 view 获得焦点并弹出软键盘 */
    @JvmStatic
    fun showInput(context: Context, view: View?) {
        view ?: return
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
