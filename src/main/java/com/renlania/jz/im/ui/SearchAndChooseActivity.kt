/*
 * Shows a searchable list of users grouped by initial letter, then acts on the user's choice
 * according to the LaunchType stored in the "launchFor" extra. Each companion launch helper puts
 * that extra, plus the extras its mode needs, into the Intent. init reads the type, sets single-
 * or multi-select, configures the header widgets, then loads group members (TYPE_AT) or friends
 * over HTTP into mData and into the displayed list mSearch. Typing in the search box refilters
 * mData into mSearch and rebuilds the header index. Confirm gathers the checked rows and sends a
 * card, creates a group, invites, shares, or returns mentions; in TYPE_AT a single tap mentions at
 * once.
 */
package com.renlania.jz.im.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ebo.smjc.util.DoubleClickUtil
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.bean.CreateGroupEntity
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.im.IMManager
import com.renlania.jz.im.adapter.OnCheckClickListener
import com.renlania.jz.im.adapter.SearchAndChooseAdapter
import com.renlania.jz.im.entity.TargetGroupDetailInfoEntity
import com.renlania.jz.im.entity.UserInfoEntity
import com.renlania.jz.im.message.PersonalCardMessage
import com.renlania.jz.im.message.ShareMessage
import com.renlania.jz.im.sender.CreateGroupSender
import com.renlania.jz.im.sender.GetFriendsSender
import com.renlania.jz.im.sender.GetTargetGroupDetailInfoSender
import com.renlania.jz.im.sender.InviteUserToGroupSender
import com.renlania.jz.im.ui.SearchAndChooseActivity.Companion.LaunchType
import com.renlania.jz.im.ui.SearchAndChooseActivity.Companion.ShareType
import com.renlania.jz.im.widget.FloatingBarItemDecoration
import com.renlania.jz.util.UrlImagePath
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.v1.base.AppManager
import com.renlania.jz.v1.event.AitEvent
import com.renlania.jz.v1.event.BaseEvent
import com.renlania.jz.widget.ait.UserBean
import io.rong.imkit.RongIM
import io.rong.imkit.mention.RongMentionManager
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.UserInfo
import java.util.Locale
import kotlinx.android.synthetic.main.activity_search_and_choose.*
import org.greenrobot.eventbus.EventBus

class SearchAndChooseActivity: BaseActivity(), OnCheckClickListener, View.OnClickListener {
    /**
     * Number of checked rows in mSearch. It is recounted on every tap, but only in
     * TYPE_INVITE_OTHER, and is shown in the bottom button's label.
     */
    private var mSelectData = 0
    /**
     * The full loaded list. mSearch holds the same entity objects, not copies, so an isCheck flag
     * set through one list is seen in the other.
     */
    private var mData = ArrayList<UserInfoEntity>()
    private var mSearch = ArrayList<UserInfoEntity>()
    /**
     * Maps an adapter position in mSearch to the initial that starts a group there. It is filled
     * in ascending position order and rebuilt by preOperation.
     */
    private lateinit var mHeaderList: LinkedHashMap<Int, String>
    private lateinit var mAdapter: SearchAndChooseAdapter

    private var mLaunchType = LaunchType.TYPE_CREATE_GROUP
    private var mIsMultiSelected = false

    /**
     * Filled from the group detail's createBy only in TYPE_AT. It stays empty in every other mode.
     */
    private var mGroupOwnerId = ""

    override fun init() {
        iv_back.setOnClickListener(this@SearchAndChooseActivity)
        tv_confirm.setOnClickListener(this@SearchAndChooseActivity)
        btn_confirm.setOnClickListener(this@SearchAndChooseActivity)
        // Every launch must go through a companion helper that sets "launchFor". If the extra is
        // missing, the null cannot be cast to the non-null LaunchType and this line throws.
        mLaunchType = intent.getSerializableExtra("launchFor") as LaunchType

        // Sets mIsMultiSelected, which onCheckClick reads to choose between toggling a row and
        // exclusive selection.
        switchLaunchTypeAndInitParams()

        // 设置页头部
        when (mLaunchType) {
            // Invite mode starts with the bottom button grey and unclickable. onCheckClick enables
            // it once at least one row is checked.
            LaunchType.TYPE_INVITE_OTHER -> {
                tv_appbar.text = "选择联系人"
                tv_confirm.visibility = View.GONE
                btn_confirm.visibility = View.VISIBLE
                btn_confirm.setBackgroundResource(R.drawable.bg_gray_radius_6)
                btn_confirm.setClickable(false)
                et_search.visibility = View.VISIBLE
            }
            LaunchType.TYPE_AT_POST -> {
                et_search.visibility = View.GONE
                tv_appbar.text = "请选择"
                tv_confirm.visibility = View.VISIBLE
                btn_confirm.visibility = View.GONE
            }
            // TYPE_AT shows no confirm control at all. Tapping a row completes the choice inside
            // onCheckClick.
            LaunchType.TYPE_AT -> {
                et_search.visibility = View.GONE
                tv_appbar.text = "请选择"
                tv_confirm.visibility = View.GONE
                btn_confirm.visibility = View.GONE
            }
            else -> {
                tv_appbar.text = "好友列表"
                tv_confirm.visibility = View.VISIBLE
                btn_confirm.visibility = View.GONE
                et_search.visibility = View.VISIBLE
            }
        }

        // This map must exist before the decoration is built, because the decoration keeps this
        // exact instance. preOperation changes it in place and never replaces it.
        mHeaderList = LinkedHashMap()
        rv_user.addItemDecoration(FloatingBarItemDecoration(this, mHeaderList, R.color.theme_black_strong, R.color.white))
        // The adapter is bound to mSearch by reference, so filtering and loading must change this
        // list's contents instead of assigning a new list.
        mAdapter = SearchAndChooseAdapter(this@SearchAndChooseActivity, mSearch)
        mAdapter.setOnCheckClickListener(this@SearchAndChooseActivity)
        if (mLaunchType == LaunchType.TYPE_AT) {
            mAdapter.setCheckVisible(false)
            // 会话中的"@"才有艾特所有人的功能
            if (mLaunchType == LaunchType.TYPE_AT) {
                mAdapter.setAitAllVisible(true)
                mAdapter.setOnAtAllClickListener(object: SearchAndChooseAdapter.OnAtAllClickListener {
                    override fun onAtAllClick() {
                        if (mGroupOwnerId != UserShareUtil.getUser(this@SearchAndChooseActivity).id) { // 只有群主能艾特所有人
                            ToastUtils.show("只有群主才能@所有人")
                            return
                        }
                        // Builds a pseudo member with id "-1" and the all-members label, passes it
                        // to the mention manager, and closes the picker.
                        val userInfo = UserInfo("-1", "所有人", null)
                        RongMentionManager.getInstance().mentionMember(userInfo)
                        finish()
                    }
                })
            }
        } else {
            mAdapter.setCheckVisible(true)
        }
        rv_user.layoutManager = LinearLayoutManager(this@SearchAndChooseActivity)
        rv_user.adapter = mAdapter

        et_search.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // An entry matches when its pinyin, upper-cased with spaces removed, contains the
            // keyword treated the same way, or when its name contains the raw keyword
            // (case-sensitive). For example, "ang s" becomes "ANGS", which matches pinyin "zhang
            // san" (ZHANGSAN). An empty keyword matches every entry. Entries are copied in mData's
            // order, so mSearch stays sorted.
            override fun afterTextChanged(s: Editable) {
                val keyword = s.toString()
                mSearch.clear()
                for (entity in mData) {
                    // The !! means an entity whose pinyin is null throws here while filtering.
                    if (entity.getUserNamePinYin()!!.toUpperCase(Locale.ROOT).replace(" ", "").contains(keyword.toUpperCase(Locale.ROOT).replace(" ", "")) || entity.name.contains(keyword)) {
                        mSearch.add(entity)
                    }
                }
                mAdapter.notifyDataSetChanged()
                preOperation()
            }
        })
        getFriendsData()
    }

    // 找出搜索结果列表中的首字母的索引
    private fun preOperation() {
        mHeaderList.clear()
        if (mSearch.size == 0) return
        // Only the first index of each run of the same initial (compared case-insensitively) is
        // recorded. For initials A, A, B, D, D the map becomes {0:A, 2:B, 3:D}. This assumes equal
        // initials are adjacent, which the sort applied after loading provides.
        var lastInitial = mSearch[0].getInitial()
        addHeaderToList(0, lastInitial)
        for (i in 1 until mSearch.size) {
            if (!lastInitial.equals(mSearch[i].getInitial(), true)) {
                lastInitial = mSearch[i].getInitial()
                addHeaderToList(i, lastInitial)
            }
        }
    }

    // 记录每个首字母分组的起始位置
    private fun addHeaderToList(index: Int, header: String) {
        // Writing the same index twice keeps only the later header.
        this.mHeaderList[index] = header
    }

    override fun onCheckClick(position: Int) {
        if (mLaunchType == LaunchType.TYPE_AT) {
            // In TYPE_AT the tapped row becomes a mention at once. Its avatar URL is the image
            // base plus headPortrait, and no check state is changed.
            val userInfo = UserInfo(mSearch[position].targetId, mSearch[position].name, Uri.parse(UrlImagePath.getUrl_image() + mSearch[position].headPortrait))
            RongMentionManager.getInstance().mentionMember(userInfo)
            finish()
            return
        }
        if (mIsMultiSelected) {  // 多选
            mSearch[position].isCheck = !mSearch[position].isCheck
            mAdapter.notifyItemChanged(position)
        } else {
            // In single-select mode, tapping the checked row unchecks it and returns, so ending
            // with nothing selected is possible.
            if (mSearch[position].isCheck) {
                mSearch[position].isCheck = false
                mAdapter.notifyItemChanged(position)
                return
            }
            for (i in mSearch) {
                i.isCheck = false
            }
            // mData is cleared as well so that rows hidden by the current filter also lose their
            // check before the tapped row becomes the only one.
            for (i in mData) {
                i.isCheck = false
            }
            mSearch[position].isCheck = true
            mAdapter.notifyDataSetChanged()
        }
        // Only mSearch is counted. A checked row hidden by the filter keeps its flag but is not
        // counted here, and onConfirm, which also reads mSearch, does not collect it.
        if (mLaunchType == LaunchType.TYPE_INVITE_OTHER) {
            mSelectData = 0
            for (i in mSearch) {
                if (i.isCheck) {
                    mSelectData++
                }
            }
            if (mSelectData > 0) {
                btn_confirm.setBackgroundResource(R.drawable.bg_theme_black_radius_4)
                btn_confirm.text = "添加(${mSelectData})"
                btn_confirm.setClickable(true)
            } else {
                btn_confirm.setBackgroundResource(R.drawable.bg_gray_radius_6)
                btn_confirm.text = "添加"
                btn_confirm.setClickable(false)
            }
        }
    }

    override fun onClick(v: View?) {
        // When DoubleClickUtil reports a fast repeat for the 3000 argument, the click is dropped.
        // This applies to back as well as to confirm.
        if (DoubleClickUtil.isFastDoubleClick(3000)) {
            return
        }
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.btn_confirm,  com.lxj.xpopupext.R.id.tv_confirm -> onConfirm()
        }
    }

    // 获取好友列表
    private fun getFriendsData() {
        // TYPE_AT needs the "targetId" extra, which launchForAt supplies. The !! throws if it is
        // absent.
        if (mLaunchType == LaunchType.TYPE_AT) { // 会话页面的日常艾特就要看群成员
            val targetId = intent.getStringExtra("targetId")!!
            GetTargetGroupDetailInfoSender(targetId).post(this@SearchAndChooseActivity, object : BaseSender.OnHttpListener() {
                override fun onSuccess(content: Any?) {
                    content as TargetGroupDetailInfoEntity
                    // The group owner's id is kept for the owner-only check on mentioning
                    // everyone.
                    mGroupOwnerId = content.createBy
                    val users = content.users
                    for (user in users) {
                        val entity = UserInfoEntity()
                        entity.name = user.nickname
                        entity.targetId = user.userId
                        entity.headPortrait = user.headPortrait
                        entity.isCheck = false
                        mData.add(entity)
                        mSearch.add(entity)
                    }
                    // The no-argument sort uses UserInfoEntity's own ordering. preOperation relies
                    // on that ordering to place equal initials next to each other.
                    mData.sort()
                    mSearch.sort()
                    mAdapter.notifyDataSetChanged()
                    preOperation()
                }

                override fun onFailure(error: String?) {
                    super.onFailure(error)
                }
            })
        } else {
            GetFriendsSender().post(this@SearchAndChooseActivity, object : BaseSender.OnHttpListener() {
                override fun onSuccess(content: Any) {
                    content as ArrayList<*>
                    // The list returned by the sender is assumed to hold UserInfoEntity elements.
                    // The cast is not checked per element.
                    mData.addAll(content as ArrayList<UserInfoEntity>)
                    // mSearch receives the same objects as mData, so the two lists share check
                    // flags.
                    mSearch.addAll(mData)
                    mData.sort()
                    mSearch.sort()
                    mAdapter.notifyDataSetChanged()
                    preOperation()
                }
                override fun onFailure(error: String?) {
                    super.onFailure(error)
                }
            })
        }
    }

    // 确认选择
    private fun onConfirm() {
        val data = ArrayList<String>() // 存储选中好友ID
        // TYPE_AT_POST needs names as well as ids, so the branch below builds UserBean entries
        // instead.
        if (mLaunchType != LaunchType.TYPE_AT_POST) { // 当不是选择艾特人的时候才执行这一步
            for (user in mSearch) {
                if (user.isCheck) {
                    data.add(user.targetId)
                }
            }
        }
        when (mLaunchType) {
            LaunchType.TYPE_PERSONAL_CARD -> sendPersonalCard(data)
            LaunchType.TYPE_CREATE_GROUP -> createGroup(data)
            LaunchType.TYPE_INVITE_OTHER -> inviteOtherToGroup(data)
            LaunchType.TYPE_SHARE -> shareToFriend(data)
            LaunchType.TYPE_AT_POST -> {
                val atList = ArrayList<UserBean>()
                for (user in mSearch) {
                    if (user.isCheck) {
                        atList.add(UserBean(user.targetId, user.name))
                    }
                }
                postAit(atList)
            }
            else -> {}
        }
    }

    // 根据启动类型初始化参数
    private fun switchLaunchTypeAndInitParams() {
        when (mLaunchType) {
            LaunchType.TYPE_CREATE_GROUP -> mIsMultiSelected = true
            LaunchType.TYPE_INVITE_OTHER -> mIsMultiSelected = true
            LaunchType.TYPE_SHARE -> mIsMultiSelected = false
            LaunchType.TYPE_PERSONAL_CARD -> mIsMultiSelected = false
            LaunchType.TYPE_AT -> mIsMultiSelected = false
            LaunchType.TYPE_AT_POST -> mIsMultiSelected = true
        }
    }

    // 发送个人名片
    private fun sendPersonalCard(data: ArrayList<String>) {
        // These extras describe the person on the card, not the recipient. The recipient is the
        // first checked id, and single-select mode allows at most one.
        val userName = intent.getStringExtra("userName")
        val avatar = intent.getStringExtra("avatar")
        val targetId = intent.getStringExtra("targetId")
        // With nothing selected, this returns silently and the screen stays open.
        if (data.size <= 0) return
        val conversationType = Conversation.ConversationType.PRIVATE
        val content = PersonalCardMessage(userName, targetId, avatar)
        val message = Message.obtain(data[0], conversationType, content)
        RongIM.getInstance().sendMessage(message, null, null,  object : IRongCallback.ISendMessageCallback {

            override fun onSuccess(message: Message?) {
                Log.e("card", "success")
                // After a successful send, any open ImUserInfoActivity is closed through
                // AppManager, and then this screen. onError only logs, so the screen stays open on
                // failure.
                AppManager.getInstance().finishActivity(ImUserInfoActivity::class.java)
                finish()
            }

            override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {
                Log.e("card", "${message}-----------$errorCode")
            }

            override fun onAttached(message: Message?) {

            }
        })
    }

    // 创建群聊
    private fun createGroup(data: ArrayList<String>) {
        val user = UserShareUtil.getUser(this@SearchAndChooseActivity)
        // The current user is appended, so data holds the number of picked users plus one. A size
        // of 1 means nobody was picked; picking two friends sends three ids.
        data.add(user.id)
        if (data.size == 1) {
            ToastUtils.show("未选择任何用户")
            return
        }
        CreateGroupSender(data).post(this@SearchAndChooseActivity, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any?) {
                super.onSuccess(content)
                content as CreateGroupEntity
                ToastUtils.show("创建群聊成功!")
                finish()
            }
        })
    }

    // 邀请他人进群
    private fun inviteOtherToGroup(data: ArrayList<String>) {
        val targetId = intent.getStringExtra("roomId")
        // A missing or empty roomId returns without a request or any message to the user.
        if (targetId == null || targetId.isEmpty()) return
        val sender = InviteUserToGroupSender(targetId, data)
        sender.post(this@SearchAndChooseActivity, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any?) {
                super.onSuccess(content)
                ToastUtils.show("邀请成功")
                // Other screens subscribed to EventBus learn that members were added.
                EventBus.getDefault().post(BaseEvent(BaseEvent.INVITE_OTHER_TO_GROUP))
                finish()
            }

            override fun onFailure(error: String?) {
                super.onFailure(error)
            }
        })
    }

    // 转发好友
    private fun shareToFriend(data: ArrayList<String>) {
        val title = intent.getStringExtra("title")
        val detail = intent.getStringExtra("detail")
        var avatar = intent.getStringExtra("avatar")
        val objectId = intent.getStringExtra("objectId")
        // This cast throws if "type" is missing. launchForShare always puts it, with TYPE_ACTIVITY
        // as the default.
        val type = intent.getSerializableExtra("type") as ShareType
        val extra = intent.getStringExtra("extra")
        if (data.size <= 0) return
        // A relative avatar path gets the image base prefix. Values starting with "http" pass
        // through unchanged, and an empty value stays empty.
        if (avatar != null && avatar.isNotEmpty() && !avatar.startsWith("http")) {
            avatar = UrlImagePath.getUrl_image() + avatar
        }
        val conversationType = Conversation.ConversationType.PRIVATE
        // The ShareType's int is sent as text; for example, TYPE_ORDER becomes "7".
        val content = ShareMessage(title, avatar, detail, objectId, type.type.toString(), extra)
        val message = Message.obtain(data[0], conversationType, content)
        RongIM.getInstance().sendMessage(message, null, null,  object : IRongCallback.ISendMessageCallback {

            override fun onSuccess(message: Message?) {
                Log.e("card", "success")
                // After sending, opens the private conversation with the recipient.
                IMManager.getInstance()?.startConversation(this@SearchAndChooseActivity, conversationType, data[0], "")
                finish()
            }

            override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {
                Log.e("card", "${message}-----------$errorCode")
            }

            override fun onAttached(message: Message?) {

            }
        })
    }

    // 艾特
    private fun postAit(data: ArrayList<UserBean>) {
        // The incoming Intent is reused as the result. The caller reads the picked users from its
        // "data" extra, matched against request code 296.
        val result = getIntent()
        result.putExtra("data", data)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    override fun onStop() {
        // Posts an AitEvent with the current target each time this screen stops, in any launch
        // mode and also when it is only backgrounded. target may be null here.
        EventBus.getDefault().post(AitEvent(target))
        super.onStop()
    }

    override fun onDestroy() {
        // Only a finishing TYPE_AT_POST picker clears target. A destroy that is not a finish keeps
        // the reference.
        if (isFinishing && mLaunchType == LaunchType.TYPE_AT_POST) {
            target = null
        }
        super.onDestroy()
    }


    override fun getLayout(): Int {
        return R.layout.activity_search_and_choose
    }

    companion object {
        /**
         * Set by launchForAtPost to the Activity that launched it, and cleared when that picker
         * finishes. Other launch paths leave the earlier value in place.
         */
        var target: Any? = null

        /**
         * Opens create-group mode. Multi-select comes from switchLaunchTypeAndInitParams, which
         * reads only the launch type.
         */
        fun launchForCreateGroup(from: Activity, multiSelected: Boolean) {
            val intent = Intent(from, SearchAndChooseActivity::class.java)
            intent.putExtra("launchFor", LaunchType.TYPE_CREATE_GROUP)
            from.startActivity(intent)
        }

        // 注意这里是邀请他人进入Id为 roomId 的群聊 和创建群聊是两个概念
        fun launchForInviteOther(from: Activity, multiSelected: Boolean, isInvite: Boolean, roomId: String) {
            // Only roomId and the launch type travel in the Intent. inviteOtherToGroup reads
            // "roomId" back.
            val intent = Intent(from, SearchAndChooseActivity::class.java)
            intent.putExtra("launchFor", LaunchType.TYPE_INVITE_OTHER)
            intent.putExtra("roomId", roomId)
            from.startActivity(intent)
        }

        /**
         * targetId here names the card's subject. It shares the "targetId" key with launchForAt,
         * but only TYPE_AT reads that key as a group id.
         */
        fun launchForPersonalCard(from: Activity, targetId: String, userName: String, avatar: String) {
            val intent = Intent(from, SearchAndChooseActivity::class.java)
            intent.putExtra("launchFor", LaunchType.TYPE_PERSONAL_CARD)
            intent.putExtra("targetId", targetId)
            intent.putExtra("userName", userName)
            intent.putExtra("avatar", avatar)
            from.startActivity(intent)
        }

        /**
         * Every text parameter defaults to an empty string. shareToFriend prefixes an avatar only
         * when it is non-empty.
         */
        fun launchForShare(from: Activity, title: String = "", detail: String = "",
                           avatar: String = "", objectId: String = "", type: ShareType = ShareType.TYPE_ACTIVITY,
                           extra: String = "") {
            val intent = Intent(from, SearchAndChooseActivity::class.java)
            intent.putExtra("launchFor", LaunchType.TYPE_SHARE)
            intent.putExtra("title", title)
            intent.putExtra("detail", detail)
            intent.putExtra("avatar", avatar)
            intent.putExtra("objectId", objectId)
            intent.putExtra("type", type)
            intent.putExtra("extra", extra)
            from.startActivity(intent)
        }

        // 会话页面的"@"
        fun launchForAt(from: Activity, targetId: String) {
            // targetId is the group whose members getFriendsData loads.
            val intent = Intent(from, SearchAndChooseActivity::class.java)
            intent.putExtra("launchFor", LaunchType.TYPE_AT)
            intent.putExtra("targetId", targetId)
            from.startActivity(intent)
        }

        // 选择艾特的人，结果通过 setResult 返回
        fun launchForAtPost(from: Activity) {
            // The companion keeps a static reference to the launching Activity until a finishing
            // TYPE_AT_POST picker clears it.
            target = from
            val intent = Intent(from, SearchAndChooseActivity::class.java)
            intent.putExtra("launchFor", LaunchType.TYPE_AT_POST)
            from.startActivityForResult(intent, 296)
        }

        /**
         * The int values are not read in this file. The constant is passed through putExtra as a
         * Serializable enum and read back by init.
         */
        enum class LaunchType(val type: Int) {
            // 创建群聊 0
            TYPE_CREATE_GROUP(0),
            // 邀请他人进群聊 1
            TYPE_INVITE_OTHER(1),
            // 发送个人名片 2
            TYPE_PERSONAL_CARD(2),
            // 分享 3
            TYPE_SHARE(3),
            // @ 4
            TYPE_AT(4),
            // 选择 艾特的目标对象 5
            TYPE_AT_POST(5)
        }

        /**
         * The int value of the constant is what shareToFriend places into ShareMessage.
         */
        enum class ShareType(val type: Int) {
            // 分享Ktv主页
            TYPE_KTV_DETAIL(0),
            // 分享夜店主页
            TYPE_NIGHT_STORE_DETAIL(1),
            // 分享点滴 彩票
            TYPE_LOTTERY(2),
            // 分享点滴 活动
            TYPE_ACTIVITY(3),
            // 分享点滴 图片帖子
            TYPE_IMAGE_TREND(4),
            // 分享点滴 视频帖子
            TYPE_VIDEO_TREND(5),
            // 分享点滴 AA
            TYPE_AA_COLLAGE(6),
            // 分享订单
            TYPE_ORDER(7)
        }
    }
}
