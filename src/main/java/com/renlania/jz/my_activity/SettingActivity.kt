/*
 * Settings screen for the signed-in user, whose rows lead to profile editing, phone binding, the
 * fund password, the block list, sharing, privacy settings, cache clearing and logout. init sets
 * the title, attaches every row handler, then asks the server whether a fund password exists and
 * keeps the answer in isSetCapital. onResume refreshes phoneNum and the logout row from stored
 * login data. Both fields are read when the fund-password row is tapped, so that screen gets
 * whatever the latest reply and resume left behind. A REFRESH_CAPITAL event repeats the server
 * query.
 */
package com.renlania.jz.my_activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.HaveOrNOFundPasswordSender
import com.renlania.jz.httpUtils.rxbus.MBusHelper
import com.renlania.jz.im.IMManager
import com.renlania.jz.user.entity.UnreadMsgEntity
import com.renlania.jz.user.entity.UnreadMsgEntityItem
import com.renlania.jz.user.ui.PrivateSettingActivity
import com.renlania.jz.user.widget.ShareDialog
import com.renlania.jz.util.ActivityUtil
import com.renlania.jz.util.GlideCacheUtil
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.v1.event.BaseEvent
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.ui.BlockListActivity
import com.renlania.jz.v1.widget.UpdatePhoneDialog
import com.hjq.toast.ToastUtils

class SettingActivity : BaseActivity() {
    private val updatePhoneDialog: UpdatePhoneDialog by lazy {
        UpdatePhoneDialog(this)
    }

    override fun getLayout(): Int {
        return R.layout.activity_my_set
    }

    override fun init() {
        setStatusModeColor(R.color.theme_black_strong, false)
        val titleBar = findViewById<RelativeLayout>(R.id.titleBarBlack)
        titleBar.findViewById<TextView>(R.id.tv_title).text = "设置"
        onClick()
        // The request is asynchronous, so until its reply arrives isSetCapital stays false and a
        // tap on the fund-password row passes false.
        getCapitalInfo()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only in init, so coming back from another screen updates
        // phoneNum and the logout row's visibility.
        setLoginInfo()
    }

    private fun setLoginInfo() {
        if (UserShareUtil.isLogin(this)) {
            val user = UserShareUtil.getUser(this)
            phoneNum = user.phone
            findViewById<TextView>(R.id.set_exit_iv).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.set_exit_iv).visibility = View.GONE
        }

    }

    /**
     * Set only by setLoginInfo and sent to SetMoneyPasswordActivity under the key "phoneNum". It
     * stays empty until a resume happens while logged in.
     */
    private var phoneNum = ""

    fun onClick() {

        val tvEditPerson: TextView = findViewById(R.id.tv_edit_person)
        tvEditPerson.onClick {
            ActivityUtil.next(this@SettingActivity, EditDataActivity::class.java)
        }

        val exitIv: TextView = findViewById(R.id.set_exit_iv)
        exitIv.onClick {
            showDialogCancel("确定需要退出登录吗？") {
                // Stored login data is cleared before the IM session is closed, the unread
                // listener is removed and the counters are reset.
                UserShareUtil.clear(this, true)

                IMManager.instance?.clearAllConversationList()
                IMManager.instance?.logout()
                IMManager.instance?.removeUnReadMessageListener()
                // The same bundle, with count 0, is posted to both unread channels at the end, so
                // listeners on either channel receive zero.
                val bundle = Bundle()
                bundle.putInt("count", 0)
                IMManager.mUnReadMsg = 0
                IMManager.mUnReadActive = 0


                // The old instance is cleared before it is replaced, so any code still holding a
                // reference to it also sees an empty list.
                IMManager.mUnReadMsgEntity?.clear()
                // The new entity holds four items, UnreadMsgEntityItem(0, n) for n = 1 to 4,
                // rather than being left empty.
                val list = arrayListOf(
                    UnreadMsgEntityItem(0, 1),
                    UnreadMsgEntityItem(0, 2),
                    UnreadMsgEntityItem(0, 3),
                    UnreadMsgEntityItem(0, 4)
                )
                IMManager.mUnReadMsgEntity = UnreadMsgEntity()
                IMManager.mUnReadMsgEntity?.addAll(list)

                MBusHelper.post(MBusHelper.UNREAD_MESSAGE_COUNT, bundle)
                MBusHelper.post(MBusHelper.UNREAD_ACTIVE_COUNT, bundle)

                ToastUtils.show("已退出登录")
                // The screen closes only after the bus posts and the toast.
                back()
            }

        }

        val ivClearCache: TextView = findViewById(R.id.tv_clear_cache)
        ivClearCache.onClick {
            showDialogCancel("确定要清除缓存吗？") {
                GlideCacheUtil.getInstance().clearImageAllCache(this.activity)
                ToastUtils.show("已清除缓存")
            }
        }
        val ivBack: ImageView = findViewById(R.id.iv_back)
        ivBack.onClick {
            back()
        }


        val bindPhone: TextView = findViewById(R.id.tv_bind_phone)
        bindPhone.onClick {
            // The bind-phone and fund-password rows do nothing while logged out, with no prompt.
            if (UserShareUtil.isLogin(this)) {
                ActivityUtil.next(this, UpdateBindingPhoneActivity::class.java)
            }
        }
        val setMoneyPassword: TextView = findViewById(R.id.tv_money_password)
        setMoneyPassword.onClick {
            if (UserShareUtil.isLogin(this)) {
                val bundle = Bundle()
                // The destination reads these two keys, "isSetCapital" and "phoneNum", from the
                // bundle.
                bundle.putBoolean("isSetCapital", isSetCapital)
                bundle.putString("phoneNum", phoneNum)
                ActivityUtil.next(this, SetMoneyPasswordActivity::class.java, bundle)
            }
        }
        val blockList: TextView = findViewById(R.id.tv_block_list)
        blockList.onClick {
            ActivityUtil.next(this, BlockListActivity::class.java)
        }
        val shareToWe: TextView = findViewById(R.id.tv_share_we)
        shareToWe.onClick {
            val mShare = ShareDialog(this)
                .builder()
            mShare.setContent(
                "玖座",
                "",
                "集线上预定卡座，酒水，排号；动态查看发布；即时聊天的综合性软件",
                "",
                null,
                "",
                "https://app.example/share/"
            )
            mShare.setWeChatShareType(4)
            mShare.show()
        }
        val privateSet: TextView = findViewById(R.id.tv_private_setting)
        privateSet.onClick {
            PrivateSettingActivity.launch(this)
        }

    }

    private var isSetCapital = false

    private fun getCapitalInfo() {
        HaveOrNOFundPasswordSender().post(this, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any) {
                super.onSuccess(content)
                // Only Boolean content updates the flag. Any other payload, or a failed request,
                // keeps the previous value.
                if (content is Boolean) {
                    isSetCapital = content
                }
            }
        })
    }

    /**
     * Only REFRESH_CAPITAL is handled here, and all other event types are ignored.
     */
    override fun handleMessageEvent(type: Int) {
        when (type) {
            BaseEvent.REFRESH_CAPITAL ->
                getCapitalInfo()
        }
    }
}
