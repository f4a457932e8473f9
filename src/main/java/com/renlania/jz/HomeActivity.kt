package com.renlania.jz

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.fragment.FragmentFind
import com.renlania.jz.fragment.FragmentMine
import com.renlania.jz.fragment.HomeFragment
import com.renlania.jz.fragment.MessageFragment
import com.renlania.jz.httpUtils.rxbus.MBusHelper
import com.renlania.jz.im.IMManager
import com.renlania.jz.im.ui.FanActivity
import com.renlania.jz.im.ui.MessageCombineActivity
import com.renlania.jz.im.ui.SearchAndChooseActivity
import com.renlania.jz.user.ui.HomePageActivity
import com.renlania.jz.user.ui.SearchUserActivity
import com.renlania.jz.util.RongUtil
import com.renlania.jz.util.SPUtils
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.v1.entity.resp.AdvertingInfoBean
import com.renlania.jz.v1.entity.resp.UpdateAppResp
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.net.HttpUtils
import com.renlania.jz.v1.net.OnResponseListener
import kotlinx.android.synthetic.main.activity_home.*

/**
 * 首页：底部四个标签（首页、发现、消息、我的），切换时显示/隐藏各自的 Fragment；
 * 消息标签上方是粉丝/赞/评论/@我 入口，标签上显示未读数
 */
class HomeActivity : BaseActivity() {

    private val fragments = arrayOfNulls<Fragment>(TAB_COUNT)
    private var current = -1
    private val tabs: List<TextView> by lazy { listOf(tv_tab_home, tv_tab_find, tv_tab_message, tv_tab_mine) }

    override fun getLayout() = R.layout.activity_home

    override fun init() {
        tabs.forEachIndexed { index, tab -> tab.onClick { showTab(index) } }
        tv_msg_fans.onClick { FanActivity.launch(this, unread(1)) }
        tv_msg_like.onClick { MessageCombineActivity.launch(this, 2, unread(2)) }
        tv_msg_comment.onClick { MessageCombineActivity.launch(this, 3, unread(3)) }
        tv_msg_at.onClick { MessageCombineActivity.launch(this, 4, unread(4)) }
        tv_msg_group.onClick { SearchAndChooseActivity.launchForCreateGroup(this, true) }
        tv_msg_find_user.onClick { SearchUserActivity.launch(this) }
        showTab(0)
        loadStartInfo()
        if (UserShareUtil.isLogin(this)) {
            RongUtil.rongConnect(this)
            IMManager.instance.showAllConversation()
            IMManager.instance.addUnreadMessageListener()
            IMManager.instance.loadConversationList()
        }
        showUnread()
    }

    /**
     * 第一次切到某个标签时创建并加入它的 Fragment，之后只显示/隐藏
     */
    fun showTab(index: Int) {
        if (index == current) return
        val transaction = supportFragmentManager.beginTransaction()
        fragments.getOrNull(current)?.let { transaction.hide(it) }
        val fragment = fragments[index] ?: createTab(index).also {
            fragments[index] = it
            transaction.add(R.id.fl_home_content, it)
        }
        transaction.show(fragment).commitNowAllowingStateLoss()
        tabs.forEachIndexed { i, tab -> tab.isSelected = i == index }
        ll_message_header.visibility = if (index == TAB_MESSAGE) View.VISIBLE else View.GONE
        current = index
    }

    private fun createTab(index: Int): Fragment = when (index) {
        0 -> HomeFragment.newInstance()
        1 -> FragmentFind()
        TAB_MESSAGE -> MessageFragment()
        else -> FragmentMine.newInstance()
    }

    /**
     * 启动时取下次启动的广告图（SplashActivity 读 advert_url）和新版本
     */
    private fun loadStartInfo() {
        HttpUtils.getAdvertingInfo(object : OnResponseListener<AdvertingInfoBean> {
            override fun onSuccess(data: AdvertingInfoBean?, msg: String) {
                if (data != null && data.pictures.isNotEmpty()) SPUtils.put("advert_url", data.pictures)
            }

            override fun onError(error: String) {
                SPUtils.remove("advert_url")
            }
        })
        HttpUtils.updateApp(object : OnResponseListener<UpdateAppResp> {
            override fun onSuccess(data: UpdateAppResp?, msg: String) {
                if (data != null && data.verCode > packageManager.getPackageInfo(packageName, 0).versionCode) {
                    showUpdate(data)
                }
            }

            override fun onError(error: String) {}
        })
    }

    private fun showUpdate(data: UpdateAppResp) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle("发现新版本 ${data.verName}")
            .setMessage(data.verContent)
            .setCancelable(data.verForce != 1)
            .setPositiveButton("更新") { _, _ -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data.verUrl))) }
        if (data.verForce != 1) builder.setNegativeButton("以后再说", null)
        builder.show()
    }

    override fun onRxCall(code: Int, bundle: Bundle?) {
        if (code == MBusHelper.UNREAD_MESSAGE_COUNT || code == MBusHelper.UNREAD_ACTIVE_COUNT) showUnread()
    }

    /** 消息标签的角标：聊天未读 + 粉丝/赞/评论/@我 未读；入口上各自的未读数 */
    private fun showUnread() {
        badge(tv_message_badge, IMManager.mUnReadMsg + IMManager.mUnReadActive)
        badge(tv_msg_fans_count, unread(1))
        badge(tv_msg_like_count, unread(2))
        badge(tv_msg_comment_count, unread(3))
        badge(tv_msg_at_count, unread(4))
    }

    private fun badge(view: TextView, count: Int) {
        view.visibility = if (count > 0) View.VISIBLE else View.GONE
        view.text = if (count > 99) "99+" else count.toString()
    }

    private fun unread(type: Int) = IMManager.mUnReadMsgEntity?.firstOrNull { it.msgStatus == type }?.count ?: 0

    /**
     * 首页和发现页从本页启动扫码（请求码 0x123），结果按个人主页的扫码处理：关注用户或加入群聊
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK) HomePageActivity.handleQrCodeResult(this, data)
    }

    companion object {
        private const val TAB_COUNT = 4
        private const val TAB_MESSAGE = 2
        const val REQUEST_SCAN = 0x123
    }
}
