/*
 * Callback reporting a dialog's confirm with optional data, or its cancel.
 */
package com.renlania.jz.v1.base

/**
 * @desc : 自定义Dialog回调
 */
interface OnDialogListener<T> {
  fun onConfirm(type: String, data: T?)
  fun onCancel(type: String, msg: String)
}
