/*
 * Shows two privacy switches on one screen. The detail switch is purely local: its value is stored
 * in SPUtils under "is_show_detail_message" and mirrored into MyApp.isShowDetail. The dynamic
 * switch mirrors the server field isShowLike. getData loads that field for the current user into
 * mUserInfo, and changeLikeStatus sends a request and then flips the cached field. Both switch
 * listeners ignore changes that were not caused by a press, so the code's own isChecked
 * assignments do not send requests or write preferences.
 */
package com.renlania.jz.user.ui

import android.app.Activity
import android.content.Intent
import android.widget.Switch

import com.renlania.jz.MyApp
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.bean.OtherHomepageBean
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.GetOtherUserSender
import com.renlania.jz.user.sender.ChangeLikeStatusSender
import com.renlania.jz.util.SPUtils
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.v1.ext.onClick
import kotlinx.android.synthetic.main.activity_private_setting.*
import kotlinx.android.synthetic.main.activity_private_setting.view.*

class PrivateSettingActivity : BaseActivity() {

    private var mUserInfo: OtherHomepageBean? = null

    override fun getLayout() = R.layout.activity_private_setting

    // getData is asynchronous, so switch_dynamic keeps its layout state until the response
    // arrives.
    override fun init() {
        getData()
        titleBarBlack.tv_title.text = "隐私设置"
        titleBarBlack.iv_back.onClick {
            finish()
        }
        // The stored value defaults to true when the key has never been written.
        switch_detail.isShowDetail()
        switch_detail.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            SPUtils.put("is_show_detail_message", isChecked)
            MyApp.isShowDetail = isChecked
        }
        switch_dynamic.setOnCheckedChangeListener { buttonView, _ ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            // No request is sent while mUserInfo is null, which is the case before loading
            // finishes or after a failed load.
            if (mUserInfo == null) return@setOnCheckedChangeListener
            changeLikeStatus()
        }
    }

    private fun Switch.isShowDetail() {
        isChecked = SPUtils.getBoolean("is_show_detail_message", true)
    }

    fun getData() {
        GetOtherUserSender(UserShareUtil.getUserId()).post(this, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any?) {
                // This assignment runs without a press, so the pressed guard stops it from
                // triggering changeLikeStatus.
                mUserInfo = content as OtherHomepageBean
                //设置默认状态
                switch_dynamic.isChecked = mUserInfo?.isShowLike == 1
            }

            override fun onFailure(error: String) {
                // Clearing the bean here disables later toggling through the null guard in the
                // listener.
                mUserInfo = null
            }
        })
    }

    companion object {
        fun launch(from: Activity) {
            from.startActivity(Intent(from, PrivateSettingActivity::class.java))
        }
    }

    // The request carries no target value. On success the cached isShowLike is flipped locally,
    // and both outcomes resync the switch from that cached value.
    private fun changeLikeStatus() {
        ChangeLikeStatusSender().post(this, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any?) {
                super.onSuccess(content)
                mUserInfo?.let {
                    mUserInfo?.apply {
                        // 1 becomes 0, and any other value, including 0, becomes 1.
                        isShowLike = if (mUserInfo?.isShowLike == 1) 0 else 1
                    }
                }
                switch_dynamic.isChecked = mUserInfo?.isShowLike == 1
            }

            override fun onFailure(error: String) {
                // On failure the switch snaps back to the cached value, which undoes the user's
                // toggle on screen.
                switch_dynamic.isChecked = mUserInfo?.isShowLike == 1
            }
        })
    }
}
