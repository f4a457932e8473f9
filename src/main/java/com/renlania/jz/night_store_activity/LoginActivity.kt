/*
 * Logs in with a phone number and an SMS code. Tapping send validates the phone and requests a
 * code; only a successful response starts a 60-second countdown that disables the button. Tapping
 * login validates both fields and sends them with the last saved coordinates. A User response is
 * saved, the IM client is set up and a login event is posted before the screen closes.
 */
package com.renlania.jz.night_store_activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.widget.EditText
import android.widget.TextView
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.bean.User
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.LoginSender
import com.renlania.jz.httpUtils.httpSender.SmsCodeSender
import com.renlania.jz.im.IMManager
import com.renlania.jz.util.SPUtils
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.v1.event.BaseEvent
import com.renlania.jz.v1.ext.onClick
import org.greenrobot.eventbus.EventBus

/**
 * 手机号 + 短信验证码登录。一键登录不可用、失败或用户选择其他方式时由 PhoneOneKeyManager 打开。
 * 空的手机号或验证码由表单提示，格式不对或验证码错误由服务器的 msg 提示。
 */
class LoginActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            // PhoneOneKeyManager may hold a context that is not an activity.
            if (context !is Activity) {
                // Starting an activity from a non-activity context needs a new task, or the system
                // rejects the call.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Created once in init and reused for every send; start() restarts it from the full minute.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun getLayout(): Int = R.layout.activity_login

    override fun init() {
        setTitle("登录")
        val tvSendCode = findViewById<TextView>(R.id.tv_login_send_code)
        countDownTimer = object : CountDownTimer(60 * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // With 45,300 ms left this shows "(45s)". Disabling the button on each tick blocks
                // new requests until onFinish re-enables it.
                tvSendCode.text = "(" + millisUntilFinished / 1000 + "s)"
                tvSendCode.isEnabled = false
            }

            override fun onFinish() {
                tvSendCode.text = "重新发送"
                tvSendCode.isEnabled = true
            }
        }
        tvSendCode.onClick { sendCode() }
        findViewById<TextView>(R.id.tv_login).onClick { login() }
    }

    private fun inputPhone(): String? {
        // Surrounding spaces are removed, so a phone made only of spaces counts as empty.
        val phone = findViewById<EditText>(R.id.et_login_phone).text.toString().trim()
        if (phone.isEmpty()) {
            ToastUtils.show("请输入手机号")
            return null
        }
        return phone
    }

    private fun sendCode() {
        val phone = inputPhone() ?: return
        SmsCodeSender(phone).post(this, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any?) {
                // The countdown starts only once the server has sent the code.
                ToastUtils.show("验证码已发送")
                countDownTimer?.start()
            }
        })
    }

    private fun login() {
        val phone = inputPhone() ?: return
        val code = findViewById<EditText>(R.id.et_login_code).text.toString().trim()
        if (code.isEmpty()) {
            ToastUtils.show("请输入验证码")
            return
        }
        // Both coordinates default to 0.0 when no location was ever saved.
        val lat = SPUtils.getDouble("current_lat", 0.0)
        val lon = SPUtils.getDouble("current_lon", 0.0)
        LoginSender(phone, code, "", lat, lon).post(this, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any?) {
                // Any other content leaves the screen open and the user unsaved.
                if (content !is User) {
                    return
                }
                // Saved and IM set up as after a one-key login.
                UserShareUtil.saveUser(this@LoginActivity, content)
                // The IM client is set up before the conversation, unread and user-info calls that
                // follow.
                IMManager.getInstance().init(applicationContext)
                IMManager.getInstance().showAllConversation()
                IMManager.getInstance().loadConversationList()
                IMManager.getInstance().addUnreadMessageListener()
                IMManager.getInstance().updateCurrentUserInfo(content.id, content.name, content.headPortrait)
                // Lets other screens refresh for the logged-in user before this one closes.
                EventBus.getDefault().post(BaseEvent(BaseEvent.REFRESH_LOGIN))
                finish()
            }
        })
    }

    override fun onDestroy() {
        // Cancelling stops ticks from touching this activity's views after it is destroyed.
        countDownTimer?.cancel()
        super.onDestroy()
    }
}
