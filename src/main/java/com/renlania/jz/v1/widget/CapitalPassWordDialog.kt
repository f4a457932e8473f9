/*
 * Modal dialog that asks for a capital password through an IdentifyingCodeView. When the code is
 * filled, it goes to listener.onConfirm with the tag "capitalPay-confirm". The cancel button
 * dismisses the dialog and reports onCancel with an empty value.
 */
package com.renlania.jz.v1.widget

import android.content.Context
import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.util.IdentifyingCodeView
import com.renlania.jz.v1.base.BaseDialog
import com.renlania.jz.v1.base.OnDialogListener
import com.renlania.jz.v1.ext.onClick

/**
 * @des 资金密码CapitalPassWordDialog
 *
 */
class CapitalPassWordDialog(context: Context, val listener: OnDialogListener<String>) :
    BaseDialog(context) {

    override fun initView() {
        // Neither an outside touch nor back closes it, so the cancel button is the only way out.
        setCanceledOnTouchOutside(false)
        setCancelable(false);
        // 防重复点击的取消按钮
        findViewById<TextView>(R.id.tv_cancel).onClick {
            dismiss()
            listener.onCancel("capitalPay-cancel","")
        }
        findViewById<IdentifyingCodeView>(R.id.indent_code).setInputCompleteListener(object :
            IdentifyingCodeView.InputCompleteListener {
            override fun inputComplete(content: String) {
                // The dialog stays open after confirming; the caller dismisses it or wipes the
                // entry with cleatCapitalText.
                listener.onConfirm("capitalPay-confirm", content)
            }

            override fun deleteContent() {

            }

        })
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_capital_password
    }

    fun cleatCapitalText(){
        findViewById<IdentifyingCodeView>(R.id.indent_code).clearAllText()
    }

}
