/*
 * Wraps an Android Dialog with a title, a text editor with a clear icon, and cancel and confirm
 * texts. builder() inflates the layout, binds the views, creates the dialog and sizes it. It must
 * run before the chainable setters, which otherwise hit null views and do nothing. Callers read
 * the typed text through getEditor and close the dialog themselves from their listeners.
 */
package com.renlania.jz.im.widget

import android.app.Dialog
import android.content.Context
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.renlania.jz.R

class EditDialog(val context: Context) {
    /**
     * Readable from outside so callers can reach the Dialog, but only builder assigns it.
     */
    var dialog: Dialog? = null
        private set
    private var llContainer: LinearLayout? = null
    private var tvTitle: TextView? = null
    private var etName: EditText? = null
    private var ivClear: ImageView? = null
    private var tvCancel: TextView? = null
    private var tvConfirm: TextView? = null
    private var display: Display?

    init {
        val windowManager = context
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        display = windowManager.defaultDisplay
    }

    /**
     * Width is 80% of the default display, so 720 px gives 576 px, with the height wrapping the
     * content.
     */
    fun builder(): EditDialog {
        // 获取Dialog布局
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_edit, null)
        // 获取自定义Dialog布局中的控件
        llContainer = view.findViewById(R.id.ll_container)
        tvTitle = view.findViewById(R.id.tv_title)
        etName = view.findViewById(R.id.et_name)
        ivClear = view.findViewById(R.id.iv_clear)
        tvCancel = view.findViewById(R.id.tv_cancel)
        tvConfirm = view.findViewById(R.id.tv_confirm)
        // 定义Dialog布局和参数
        dialog = Dialog(context, R.style.AlertDialogAlphaStyle)
        dialog?.setContentView(view)
        /**调整dialog背景大小*/
        llContainer?.setLayoutParams(
            FrameLayout.LayoutParams(
                (display!!.getWidth() * 0.8).toInt(),
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
        // The clear icon empties the editor in place; no listener is told.
        ivClear?.setOnClickListener { etName?.setText("") }
        return this
    }

    fun setTitle(title: String): EditDialog {
        tvTitle?.text = title
        return this
    }

    fun setEditText(name: String): EditDialog {
        etName?.setText(name)
        return this
    }

    fun getEditor(): EditText {
        // Throws if builder has not run, since the editor is only bound there.
        return etName!!
    }

    fun setCancelText(txt: String): EditDialog {
        tvCancel?.text = txt
        return this
    }

    fun setConfirmText(txt: String): EditDialog {
        tvConfirm?.text = txt
        return this
    }

    fun setOnConfirmListener(listener: View.OnClickListener): EditDialog {
        tvConfirm?.setOnClickListener(listener)
        return this
    }

    fun setOnCancelListener(listener: View.OnClickListener): EditDialog {
        tvCancel?.setOnClickListener(listener)
        return this
    }

    fun show()  {
        dialog?.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }

}
