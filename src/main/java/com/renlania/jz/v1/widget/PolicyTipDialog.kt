/*
 * Shows a privacy-policy consent dialog that only its two buttons can close: agreeing records
 * consent in shared preferences, refusing closes it and hands control back to the caller through
 * block.
 */
package com.renlania.jz.v1.widget

import android.content.Context
import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.util.SPUtils
import com.renlania.jz.v1.base.BaseDialog
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.utils.TextMatchUtil

class PolicyTipDialog(context: Context,
                      val block: () -> Unit
    ) : BaseDialog(context) { override fun getLayoutId() = R.layout.dialog_policy_tip

    override fun initView() {
        // Outside taps and the back key cannot close the dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // Makes the two policy titles and the phone number inside the description text clickable.
        TextMatchUtil.setTextLoginClickableSpan(mContext,findViewById<TextView>(R.id.tv_describe).text.toString(),
            findViewById(R.id.tv_describe),"《隐私政策》","《服务协议》","400-000-0000")

        findViewById<TextView>(R.id.tv_agree).onClick {
            SPUtils.put("policy_flag", 1) // 同意政策
            this.dismiss()
        }

        findViewById<TextView>(R.id.tv_refused).onClick {
            this.dismiss()
            // block runs only on refusal, after dismiss; agreeing never calls it.
            block()
        }

    }

    override fun setDialogAttr(p: Double, gravity: Int, height: Int) {
        super.setDialogAttr(0.8, gravity, height)
    }
}
