/*
 * Builds and shows a dialog for entering an invite code, with the confirm and cancel click
 * listeners supplied by the caller. builder() must run first: it inflates the layout, finds the
 * two buttons and the text field, creates the Dialog and sizes the content panel. Before it runs,
 * the listener setters, show() and dismiss() do nothing. The setters return this so calls can be
 * chained after builder().
 */
package com.renlania.jz.widget

import android.app.Dialog
import android.content.Context
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.renlania.jz.R

/***
 * 自定义邀请码输入框
 */
class InviteDialog (val context: Context){
    private var tvCancel: TextView? = null
    private var dialog: Dialog? = null
    private var tvBindInviteCode: TextView? = null
    private var etBindCOde: EditText? = null
    private var display: Display? = null

    init{
        // The default display is read once here; builder() uses its width for the panel size.
        display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
    }

    fun builder(): InviteDialog {
        // 获取Dialog布局
        val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_invite_code, null)
        tvCancel = view.findViewById(R.id.tv_cancel) as TextView?
        tvBindInviteCode = view.findViewById(R.id.tv_bind_invite_code) as TextView?
        etBindCOde = view.findViewById(R.id.et_invite_code) as EditText?
        // 定义Dialog布局和参数
        dialog = Dialog(context, R.style.AlertDialogAlphaStyle)
        // The inner panel then gets 80% of the display width, e.g. 864 px on a 1080 px display,
        // and wraps its content vertically.
        dialog!!.setContentView(view)
        // 调整dialog背景大小
        view.findViewById<LinearLayout>(R.id.ll_invite_code)
            .layoutParams = FrameLayout.LayoutParams(
            (display!!.width * 0.80).toInt(),
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        return this
    }

    /**
     * Has no effect if builder() has not run yet, since the button reference is still null.
     */
    fun setOnConfirmListener(listener: View.OnClickListener): InviteDialog {
        if(tvBindInviteCode!=null){
            tvBindInviteCode!!.setOnClickListener(listener)
        }
        return this
    }

    fun setOnCancelListener(listener: View.OnClickListener): InviteDialog {
        if(tvCancel!=null){
            tvCancel!!.setOnClickListener(listener)
        }
        return this
    }

    /**
     * Reads the field's current text; before builder() the ?. yields null, and its toString()
     * gives the string "null".
     */
    fun getBindCode():String{
        return etBindCOde?.text.toString()
    }

    fun show(){
        if(dialog!=null){
            dialog!!.show()
        }
    }

    /**
     * Guarded like show(), so a call before builder() does nothing.
     */
    fun dismiss(){
        if(dialog!=null){
            dialog!!.dismiss()
        }
    }


}
