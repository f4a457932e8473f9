/*
 * Wraps a styled confirmation dialog with a title, an optional message, and cancel and confirm
 * text buttons. builder() must be called first: it inflates the layout, caches the views and
 * creates the dialog. Before that, every setter and show() silently does nothing, because the
 * fields are still null. The text and listener setters return this, so they chain after builder();
 * the colour, background and cancelable setters return Unit and end a chain. Neither button
 * dismisses the dialog by itself, so the listeners must call dismiss().
 */
package com.renlania.jz.im.widget

import android.app.Dialog
import android.content.Context
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.renlania.jz.R

class TipsDialog(val context: Context) {

    private var llContainer: LinearLayout? = null
    private var tvTitle: TextView? = null
    private var tvMsg: TextView? = null
    private var tvCancel: TextView? = null
    private var tvConfirm: TextView? = null

    private var dialog: Dialog? = null
    private var display: Display? = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay

    fun builder(): TipsDialog {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_tips, null)
        llContainer = view.findViewById(R.id.ll_container) as LinearLayout
        tvTitle = view.findViewById(R.id.tv_title) as TextView
        tvMsg = view.findViewById(R.id.tv_msg) as TextView
        tvCancel = view.findViewById(R.id.tv_cancel) as TextView
        tvConfirm = view.findViewById(R.id.tv_confirm) as TextView

        dialog = Dialog(context, R.style.AlertDialogAlphaStyle)
        dialog!!.setContentView(view)
        // The container is sized to 80% of the display width, so a 1080-pixel-wide display gives
        // 864 pixels; its height wraps the content.
        llContainer?.layoutParams = FrameLayout.LayoutParams((display!!.width * 0.8).toInt(), FrameLayout.LayoutParams.WRAP_CONTENT)
        return this
    }

    fun setTitle(title: String): TipsDialog {
        tvTitle?.text = title
        return this
    }

    fun setMsg(msg: String): TipsDialog {
        tvMsg?.text = msg
        // An empty message hides the message view so no blank gap remains; any other string, even
        // whitespace, keeps it visible.
        tvMsg?.visibility = if (("").equals(msg)) View.GONE else View.VISIBLE
        return this
    }

    fun setCancelText(txt: String): TipsDialog {
        tvCancel?.text = txt
        return this
    }

    fun setConfirmText(txt: String): TipsDialog {
        tvConfirm?.text = txt
        return this
    }

    fun setOnConfirmListener(listener: View.OnClickListener): TipsDialog {
        tvConfirm?.setOnClickListener(listener)
        return this
    }

    fun setOnCancelListener(listener: View.OnClickListener): TipsDialog {
        tvCancel?.setOnClickListener(listener)
        return this
    }

    /**
     * The argument goes to setBackgroundResource, so it must be a drawable or colour resource id,
     * not a resolved colour value.
     */
    fun setCancelBackground(color: Int) {
        tvCancel?.setBackgroundResource(color)
    }

    fun setConfirmBackground(color: Int) {
        tvConfirm?.setBackgroundResource(color)
    }

    /**
     * Here the argument goes to setTextColor, so it must be a resolved colour value, not a
     * resource id.
     */
    fun setCancelTextColor(color: Int) {
        tvCancel?.setTextColor(color)
    }

    fun setConfirmTextColor(color: Int) {
        tvConfirm?.setTextColor(color)
    }

    /**
     * One flag controls both back-key cancellation and cancellation by touching outside the
     * dialog.
     */
    fun setDialogCancel(cancelAble: Boolean) {
        dialog?.setCancelable(cancelAble)
        dialog?.setCanceledOnTouchOutside(cancelAble)
    }


    fun show() {
        dialog?.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
