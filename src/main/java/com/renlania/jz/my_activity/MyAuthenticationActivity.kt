/*
 * Shows the real-name state from the saved user and offers a start button while unverified. The
 * button asks the server for a token, then asks it to check the result. On success the saved user
 * is marked verified and a refresh event is posted; on failure the server's message is shown.
 */
package com.renlania.jz.my_activity

import android.view.View
import android.widget.TextView
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.CheckVerifySender
import com.renlania.jz.httpUtils.httpSender.RealPeopleCertificationSender
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.v1.event.BaseEvent
import com.renlania.jz.v1.ext.onClick
import org.greenrobot.eventbus.EventBus

/**
 * 实名认证：先向服务器取人脸认证的 token（user/verifaceToken），再请服务器核验结果（user/checkVeriface）。
 * 人脸识别要用设备上的认证服务，本机没有这项服务，所以这一步只作提示，是否通过由服务器的核验决定。
 */
class MyAuthenticationActivity : BaseActivity() {

    override fun getLayout(): Int = R.layout.activity_my_authentication

    override fun init() {
        setTitle("实名认证")
        // No saved user counts as not verified.
        showState(UserShareUtil.getUser(this)?.isAuthFace == 1)
        findViewById<TextView>(R.id.tv_auth_start).onClick {
            startVerify()
        }
    }

    private fun showState(verified: Boolean) {
        findViewById<TextView>(R.id.tv_auth_state).text =
            if (verified) "您已完成实名认证" else "您还未实名认证，认证后可参与AA拼单"
        findViewById<TextView>(R.id.tv_auth_start).visibility = if (verified) View.GONE else View.VISIBLE
    }

    private fun startVerify() {
        // The content of a successful token response is not read; success only starts the check.
        RealPeopleCertificationSender().post(this, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any?) {
                // The token is meant for the face-verification service, which this device has not.
                findViewById<TextView>(R.id.tv_auth_state).text = "本机没有人脸识别服务，正在由服务器核验认证结果"
                checkVerify()
            }
        })
    }

    private fun checkVerify() {
        CheckVerifySender().post(this, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any?) {
                // Updating the saved copy lets later screens see the verified state without
                // reloading the user. Without a saved user this step is skipped, but the event and
                // the message still follow.
                UserShareUtil.getUser(this@MyAuthenticationActivity)?.let {
                    it.isAuthFace = 1
                    UserShareUtil.saveUser(this@MyAuthenticationActivity, it)
                }
                // Other screens listening for this event reload the user's data.
                EventBus.getDefault().post(BaseEvent(BaseEvent.REFRESH_USER_INFO))
                ToastUtils.show("实名认证成功")
                showState(true)
            }

            // CheckVerifySender hides the server's message, so it is shown here.
            override fun onFailure(error: String?) {
                // Falls back to a fixed message when the server sends none.
                val msg = if (error.isNullOrEmpty()) "实名认证未通过" else error
                ToastUtils.show(msg)
                findViewById<TextView>(R.id.tv_auth_state).text = msg
            }
        })
    }
}
