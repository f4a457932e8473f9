/*
 * Lets the user change the phone number bound to their account by requesting a verification code
 * for a new number and then submitting the number and code together. init wires up the title bar
 * and the send-code button, and registers the activity as the text listener for both fields, so
 * the confirm button stays disabled until both hold text. A successful code request starts a
 * 60-second countdown that locks the send button. A successful update saves the new number into
 * the stored user and closes SettingActivity and this screen.
 */
package com.renlania.jz.my_activity

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.UpdatePhoneSendCodeSender
import com.renlania.jz.httpUtils.httpSender.UpdatePhoneSender
import com.renlania.jz.v1.base.AppManager
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.util.UserShareUtil
import kotlinx.android.synthetic.main.activity_update_binding_phone.*
import kotlinx.android.synthetic.main.activity_update_binding_phone.view.*

class UpdateBindingPhoneActivity : BaseActivity(), TextWatcher {
    private var countDownTimer: CountDownTimer? = null
    override fun init() {
        setStatusModeColor(R.color.theme_black_weak, false)
        titleBarBlack.tv_title.text = "更换绑定手机"
        titleBarBlack.tv_confirm.text = "保存"
        titleBarBlack.tv_confirm.setBackgroundResource(R.drawable.selector_update_save)
        titleBarBlack.tv_confirm.setTextColor(resources.getColorStateList(R.color.color_selector_update_save))
        titleBarBlack.tv_confirm.onClick {
            updatePhoneNum()
        }
        titleBarBlack.iv_back.onClick {
            finish()
        }
        tv_send_code.onClick {
            sendPhoneCode()
        }
        // This only builds the timer and does not start it, so the send button stays usable until
        // a code has been sent.
        setContDownTime()
        titleBarBlack.tv_confirm.isEnabled = false
        et_get_phone.addTextChangedListener(this)
        edt_code.addTextChangedListener(this)

    }


    private fun setContDownTime() {
        countDownTimer = object : CountDownTimer(60 * 1000.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The remaining milliseconds are divided as integers, so 59400 shows as (59s).
                tv_send_code.text = "(" + millisUntilFinished / 1000 + "s)"
                tv_send_code.isEnabled = false
            }

            override fun onFinish() {
                // After 60000 ms the button is re-enabled so another code can be requested.
                tv_send_code.text = "重新发送"
                tv_send_code.isEnabled = true
            }
        }
    }

    fun updatePhoneNum() {
        var phone = et_get_phone.text.toString()
        var code = edt_code.text.toString()
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入电话号码")
            return
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("请输入验证码")
            return
        }
        UpdatePhoneSender(code, phone).post(
            this@UpdateBindingPhoneActivity,
            object : BaseSender.OnHttpListener() {
                override fun onSuccess(content: Any) {
                    super.onSuccess(content)
                    ToastUtils.show("修改成功")
                    // The stored user gets the new phone set on it and is saved back, so local
                    // user data matches the change.
                    UserShareUtil.saveUser(this@UpdateBindingPhoneActivity, UserShareUtil.getUser(this@UpdateBindingPhoneActivity).also { it.phone = phone })
                    AppManager.getInstance().finishActivity(SettingActivity::class.java)
                    back()
                }
            })
    }


    fun sendPhoneCode() {
        val phone: String = et_get_phone.text.toString()
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(R.string.please_input_phone)
            return
        }
        UpdatePhoneSendCodeSender(phone).post(
            this@UpdateBindingPhoneActivity,
            object : BaseSender.OnHttpListener() {
                override fun onSuccess(content: Any) {
                    // The countdown starts only on a successful response.
                    if (countDownTimer != null) countDownTimer!!.start()
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops pending ticks from updating views after the activity is destroyed.
        if (countDownTimer != null) countDownTimer!!.cancel()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        // Both fields are checked whichever one changed, because the same listener serves both.
        titleBarBlack.tv_confirm.isEnabled = (edt_code.text.isNotEmpty() && et_get_phone.text.isNotEmpty())
    }

    override fun getLayout(): Int {
        return R.layout.activity_update_binding_phone
    }
}
