/*
 * Dialog for the SMS check before changing the bound phone number. The caller passes the number
 * through setPhoneNum, which returns the dialog for chaining. initView builds a 60-second
 * countdown for the send-code label and makes the update link open UpdateBindingPhoneActivity. The
 * dismiss override cancels that timer.
 */
package com.renlania.jz.v1.widget

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.widget.TextView
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.httpUtils.dialog.ProgressHUD
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.UpdatePhoneSendCodeSender
import com.renlania.jz.my_activity.UpdateBindingPhoneActivity
import com.renlania.jz.util.ActivityUtil
import com.renlania.jz.v1.base.BaseDialog
import com.renlania.jz.v1.entity.req.VerifyCodeReq
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.net.HttpUtils
import com.renlania.jz.v1.net.OnResponseListener
import com.kaopiz.kprogresshud.KProgressHUD
import kotlinx.android.synthetic.main.dialog_update_phone.*

class UpdatePhoneDialog(context: Context) : BaseDialog(context) {
    // Stays empty until setPhoneNum is called.
    private var phoneNum = ""
    // Null until initView builds the timer, so every call on it uses safe access.
    private var countDownTimer: CountDownTimer? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_update_phone
    }

    private val progressDialog: KProgressHUD = ProgressHUD.createProgress(context)

    override fun initView() {
        setCountDownTime()

        findViewById<TextView>(R.id.tv_to_update).onClick {
            ActivityUtil.next(mContext as Activity, UpdateBindingPhoneActivity::class.java)
        }
    }

    // Uses apply, so the dialog itself is returned and further calls can be chained.
    fun setPhoneNum(phone: String) = apply {
        phoneNum = phone
    }

    private fun verifySms() {
        val code = edt_code.text!!
        if (code.isEmpty()) {
            ToastUtils.show("验证码不能为空")
            return
        }
        HttpUtils.verifySmsCode(
            VerifyCodeReq(
                edt_code.text.toString(),
                phoneNum
            ), object : OnResponseListener<Any> {
                override fun onStart() {
                    progressDialog.show()
                }

                override fun onSuccess(data: Any?, msg: String) {
                    progressDialog.dismiss()
                    dismiss()

                    ActivityUtil.next(mContext as Activity, UpdateBindingPhoneActivity::class.java)
                }

                override fun onError(error: String) {
                    progressDialog.dismiss()
                    ToastUtils.show(error)
                }
            })
    }

    private fun setCountDownTime() {
        // Counts down 60 000 ms in 1 000 ms steps; this only builds the timer and does not start
        // it.
        countDownTimer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Shows the whole seconds left in parentheses. For example, 42 500 ms left gives
                // 42500 / 1000 = 42, shown as "(42)". The label stays disabled while the count
                // runs.
                findViewById<TextView>(R.id.tv_send_code).text = "(" + (millisUntilFinished / 1000) + ")"
                findViewById<TextView>(R.id.tv_send_code).isEnabled = false
            }

            override fun onFinish() {
                // When the count ends, the label shows the resend text and can be tapped again.
                findViewById<TextView>(R.id.tv_send_code).text = "重新发送"
                findViewById<TextView>(R.id.tv_send_code).isEnabled = true
            }
        }
    }

    private fun sendCode() {
        UpdatePhoneSendCodeSender(phoneNum).post(mContext, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any) {
                startTime()
            }
        })
    }

    private fun startTime() {
        countDownTimer?.start()
    }


    override fun dismiss() {
        // Cancelling before super.dismiss stops any pending tick or finish callback from changing
        // the label after the dialog closes.
        countDownTimer?.cancel()
        super.dismiss()
    }
}
