/*
 * Drives a one-tap carrier phone login through PhoneNumberAuthHelper, and falls back to
 * LoginActivity when it can't be used. oneKeyLogin must run first, because it creates the helper
 * and the loading dialog that the private methods depend on, then starts the environment check.
 * When that check reports code 600024, the flow pre-fetches the number, configures the
 * authorization page and requests the login token. A token with code 600000 is posted to the
 * server through OneKeyLoginSender. A returned User is then saved and registered with IMManager
 * before the page closes. The shared singleton keeps one helper, which each oneKeyLogin call
 * replaces.
 */
package com.renlania.jz.v1.utils

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.bean.User
import com.renlania.jz.httpUtils.dialog.ProgressHUD
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.comment.OneKeyLoginSender
import com.renlania.jz.im.IMManager
import com.renlania.jz.night_store_activity.LoginActivity
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.SPUtils
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.widget.FullScreenVideoView
import com.kaopiz.kprogresshud.KProgressHUD
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.CustomInterface
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.PreLoginResultListener
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
import java.lang.ref.WeakReference

class PhoneOneKeyManager {

    companion object {
        @JvmStatic
        val instance: PhoneOneKeyManager by lazy { PhoneOneKeyManager() }
    }

    private var loadingDialog: KProgressHUD? = null
    /**
     * Assigned only in oneKeyLogin; the private methods read it and would throw if they ran before
     * that call.
     */
    private lateinit var mPhoneNumberAuthHelper: PhoneNumberAuthHelper

    fun oneKeyLogin(context: Context) {
        loadingDialog = ProgressHUD.createProgress(context)
        //SDK初始化
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(context,
            object : TokenResultListener {
                // The environment check or SDK start failed, so the loading dialog is hidden and
                // the regular LoginActivity opens instead.
                override fun onTokenFailed(result: String?) {
                    loadingDialog?.dismiss()
                    Log.e("LoginActivity", "唤起授权页失败：$result")
                    LoginActivity.launch(context)
                }

                // Only code 600024 continues the flow; any other code just hides the dialog and
                // takes no further step, and a parse error is printed and swallowed.
                override fun onTokenSuccess(result: String?) {
                    loadingDialog?.dismiss()
                    try {
                        val ret = TokenRet.fromJson(result)
                        //唤起授权页成功后，开始预取号，再拉起授权页
                        if ("600024" == ret.code) {
                            Log.e("LoginActivity", "唤起授权页成功：$result")
                            // Pre-fetches with a timeout of 5000; its result is only logged, so a
                            // failure here does not stop the flow.
                            accelerateLoginPage(5000)
                            // Configuration runs before sendVerify so the page setup is in place
                            // when getLoginToken is called.
                            configAuthPage(context)
                            sendVerify(context)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        //sdk日志打印开关
        mPhoneNumberAuthHelper.reporter.setLoggerEnable(false)
        mPhoneNumberAuthHelper.setAuthSDKInfo("YOUR_AUTH_SDK_INFO")
        mPhoneNumberAuthHelper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN)
        // Shown after the check starts; both callbacks of the getInstance listener dismiss it.
        loadingDialog?.show()
    }

    private fun accelerateLoginPage(timeout: Int) {
        mPhoneNumberAuthHelper.accelerateLoginPage(timeout, object : PreLoginResultListener {
            override fun onTokenSuccess(vendor: String) {
                Log.e("LoginActivity", "预取号成功: $vendor")
            }

            override fun onTokenFailed(vendor: String, ret: String) {
                Log.e("LoginActivity", "预取号失败：, $ret")
            }
        })
    }

    /**
     * Replaces the listener passed to getInstance, so from here on token results reach these
     * callbacks instead.
     */
    private fun sendVerify(context: Context) {
        //设置监听回调
        mPhoneNumberAuthHelper.setAuthListener(object : TokenResultListener {
            override fun onTokenFailed(s: String?) {
                Log.e("调起失败：：", s.toString())
                try {
                    val ret = TokenRet.fromJson(s)
                    // A failure with code 700000 closes the page without opening LoginActivity;
                    // any other parsed code opens it, and an unparseable result opens nothing. In
                    // every case the page closes and the listener is cleared.
                    if ("700000" != ret.code) {
                        LoginActivity.launch(context);
                    }
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
                mPhoneNumberAuthHelper.quitLoginPage()
                mPhoneNumberAuthHelper.setAuthListener(null)
            }

            override fun onTokenSuccess(s: String?) {
                try {
                    val ret = TokenRet.fromJson(s)
                    // Only code 600000 leads to a server login; the listener is cleared once the
                    // request is sent, while the page stays open until loginService succeeds.
                    if ("600000" == ret.code) {
                        loginService(context, ret.token)
                        mPhoneNumberAuthHelper.setAuthListener(null)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        mPhoneNumberAuthHelper.getLoginToken(context, 5000)
    }

    /**
     * Reads the saved coordinates with 0.0 passed as the default, and sends nothing when the token
     * is null.
     */
    private fun loginService(context: Context, token: String?) {
        val lat = SPUtils.getDouble("current_lat", 0.0)
        val lng = SPUtils.getDouble("current_lon", 0.0)
        token?.let {
            OneKeyLoginSender(it, "", lat, lng).post(context, object : BaseSender.OnHttpListener() {
                override fun onSuccess(content: Any?) {
                    // Only a User result completes the login; the page closes at the end of this
                    // branch, so any other content leaves it open.
                    if (content is User) {
                        val user = content
                        UserShareUtil.saveUser(context, user)
                        IMManager.getInstance()!!.init(context)
                        IMManager.getInstance()!!.showAllConversation()
                        IMManager.getInstance()!!.loadConversationList()
                        IMManager.getInstance()!!.addUnreadMessageListener()
                        //更新当前用户信息
                        val id = user.id
                        val name = user.name
                        val headPortrait = user.headPortrait
                        IMManager.getInstance()!!.updateCurrentUserInfo(id, name, headPortrait)
                        mPhoneNumberAuthHelper.quitLoginPage()
                    }
                }

                // Only a toast is shown on failure; the authorization page is left open.
                override fun onFailure(error: String?) {
                    ToastUtils.show("登录失败,请重试")
                }
            })
        }
    }

    /**
     * Clears the earlier custom views first, so that running this after each successful check does
     * not stack duplicates.
     */
    private fun configAuthPage(context: Context) {
        //移除无关控件
        mPhoneNumberAuthHelper.removeAuthRegisterXmlConfig()
        mPhoneNumberAuthHelper.removeAuthRegisterViewConfig()
        // Portrait that follows the sensor, except on API level 26, which takes the orientation of
        // the activity behind.
        var shelp = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        if (android.os.Build.VERSION.SDK_INT == 26) {
            shelp = ActivityInfo.SCREEN_ORIENTATION_BEHIND
        }
        //切换按钮
        mPhoneNumberAuthHelper.addAuthRegistViewConfig("switch_msg",
            AuthRegisterViewConfig.Builder()
                .setView(initSwitchView(context, 350)).setRootViewId(0)
                .setCustomInterface(object : CustomInterface {
                    // Takes the user from the one-tap page to the regular login screen.
                    override fun onClick(ctx: Context?) {
                        mPhoneNumberAuthHelper.quitLoginPage();
                        LoginActivity.launch(context)
                    }
                }).build()
        )
        //自定义控件页面
        mPhoneNumberAuthHelper.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder().setLayout(R.layout.layout_onkey_login,
                object : AbstractPnsViewDelegate() {
                    // Plays the raw login_video resource as the page background and loops it; any
                    // failure is printed and ignored.
                    override fun onViewCreated(view: View) {
                        val video = view.findViewById<FullScreenVideoView>(R.id.bg_video)
                        val weakReference = WeakReference(video)
                        try {
                            val uri = Uri.parse("android.resource://" + context.packageName + "/raw/login_video").toString()
                            weakReference.get()!!.setVideoPath(uri)
                            weakReference.get()!!.start()
                            weakReference.get()!!.setOnPreparedListener { mp ->
                                mp.start()
                                mp.isLooping = true
                            }
                            // On completion the path is reset and playback restarts, on top of the
                            // isLooping flag set in the prepared listener.
                            weakReference.get()!!.setOnCompletionListener {
                                weakReference.get()!!.setVideoPath(uri)
                                weakReference.get()!!.start()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }).build()
        )
        // Hides the nav bar, logo, slogan, account switch and checkbox, leaves the privacy box
        // unchecked by default, and draws white text over a transparent full-screen status bar.
        mPhoneNumberAuthHelper.setAuthUIConfig(
            AuthUIConfig.Builder() //自定义协议名，比如<<中国移动服务协议>>，《服务协议》整个协议名会变为《中国移动服务协议》
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                //设置App协议文字颜色,other为其他协议颜色
                .setAppPrivacyColor(
                    Color.WHITE,
                    Color.parseColor("#3990FA")
                )
                .setNavHidden(true)
                .setLogoHidden(true)
                .setSloganHidden(true)
                .setSwitchAccHidden(true)
                .setPrivacyState(false) //默认复选框状态
                .setCheckboxHidden(true)
                .setLightColor(false)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .setStatusBarColor(Color.TRANSPARENT)
                .setWebNavTextSize(20)
                .setNumberSize(25)
                .setNumberColor(Color.WHITE)
                .setWebNavColor(Color.WHITE)
                .setWebViewStatusBarColor(Color.WHITE)
                .setWebNavTextColor(Color.BLACK)
                .setAuthPageActIn("opensrc_util_in_from_right", "opensrc_util_out_to_left")
                .setAuthPageActOut("opensrc_util_in_from_left", "opensrc_util_out_to_right")
                .setLogBtnBackgroundPath("shape_login_bg")
                .setCheckedImgPath("ic_select")
                .setUncheckedImgPath("ic_normal")
                .setProtocolLayoutGravity(Gravity.START)
                .setPrivacyMargin(12)
                .setScreenOrientation(shelp).create()
        )
    }

    //切换其他按钮
    private fun initSwitchView(context: Context, y: Int): View? {
        // Builds the label for switching to another login method: wrap-content width, 50 dp tall,
        // centred horizontally, with a top margin of y dp; configAuthPage passes 350.
        val mTextView = TextView(context)
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            DisplayUtils.dp2px(context, 50f))
        layoutParams.setMargins(0, DisplayUtils.dp2px(context, y.toFloat()), 0, 0)
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        mTextView.text = "切换到其他方式"
        mTextView.setTextColor(Color.parseColor("#FFFFFF"))
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        mTextView.layoutParams = layoutParams
        return mTextView
    }
}
