/*
 * Base for dialogs that, inside its constructor, makes the dialog cancelable, inflates the
 * subclass layout, sizes the window and then calls initView. Because this setup runs in init,
 * subclass overrides of getLayoutId and initView run before the subclass's own fields are
 * initialized.
 */
package com.renlania.jz.v1.base

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.util.ScreenUtils

abstract class BaseDialog(context: Context, themes: Int = R.style.AlertDialogStyle) : Dialog(context, themes) {
  var mContext: Context

  init {
    mContext = context
    // 设置默认属性
    setCancelable(true)
    setCanceledOnTouchOutside(true)

    // 设置LayoutId
    setContentView(LayoutInflater.from(mContext).inflate(getLayoutId(), null))

    // 设置坐标属性
    setDialogAttr()

    initView()

  }

  abstract fun getLayoutId(): Int

  abstract fun initView()

  fun myToast(msg: String) {
    ToastUtils.show(msg)
  }

  /***
   * 注意：在BaseDialog中的默认 初始化初始化参数
   *  width 减少15% window为wrap_content,  window默认为：位于Center*/
  open fun setDialogAttr(p: Double = 0.85, gravity: Int = Gravity.CENTER, height: Int = WindowManager.LayoutParams.WRAP_CONTENT) {
    val attributes = window!!.attributes
    // Width is a fraction of screen width: with p 0.85 on a 1080 px screen this gives 918 px.
    attributes.width = (p * ScreenUtils.getScreenWidth(context)).toInt()
    attributes.height = height
    attributes.gravity = gravity
    window!!.attributes = attributes
  }

  /**
   * Sets position, dim amount and size, writes the params back to the window and shows the dialog
   * in one step.
   */
  open fun showAtLocation(p: Double, y: Int, dim: Float = 0f, gravity: Int = Gravity.TOP) {
    window?.attributes.apply {
      this?.x = 0
      this?.y = y
      this?.gravity = gravity
      this?.dimAmount = dim
      this?.width = (ScreenUtils.getScreenWidth(context) * p).toInt()
      this?.height = WindowManager.LayoutParams.WRAP_CONTENT
    }.run {
      window?.attributes = this
      show()
    }
  }

}
