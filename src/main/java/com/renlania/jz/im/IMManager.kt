package com.renlania.jz.im

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.widget.CompoundButton
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.rxbus.MBus
import com.renlania.jz.httpUtils.rxbus.MBusHelper
import com.renlania.jz.im.entity.TargetGroupInfoEntity
import com.renlania.jz.im.entity.TargetUserInfoEntity
import com.renlania.jz.im.sender.GetTargetGroupInfoSender
import com.renlania.jz.im.sender.GetTargetUserInfoSender
import com.renlania.jz.user.entity.UnreadMsgEntity
import com.renlania.jz.user.entity.UnreadMsgEntityItem
import com.renlania.jz.util.UrlImagePath
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.v1.net.HttpUtils
import com.renlania.jz.v1.net.OnResponseListener
import io.rong.imkit.ImStore
import io.rong.imkit.RongContext
import io.rong.imkit.RongIM
import io.rong.imlib.MessageTag
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Group
import io.rong.imlib.model.Message
import io.rong.imlib.model.UserInfo

/**
 * 融云 IM 的统一入口：连接、会话、用户/群组信息缓存、免打扰和未读数。
 * 未读数：mUnReadMsg 是聊天未读消息数（变化时发 MBus 17），
 * mUnReadMsgEntity 是服务器的粉丝/赞/评论/@我 未读数（type 1–4），mUnReadActive 是它们的和（发 MBus 24）。
 */
class IMManager private constructor() {

    /** 缓存的用户信息，remark 为备注名（没有时为 ""） */
    class CacheUser(val id: String, val name: String, val avatar: String, val portraitUri: Uri?, val remark: String) {
        /** 有备注时名字用备注 */
        fun toUserInfo(): UserInfo = UserInfo(id, if (remark.isEmpty()) name else remark, portraitUri)
    }

    private var mContext: Context? = null
    private val mCacheUsers = HashMap<String, CacheUser>()
    /** 会话列表显示、未读数统计的会话类型 */
    private val mTypes = HashSet<Conversation.ConversationType>()
    private var mMBusHelper: MBusHelper? = null
    private val mStoreListener = ImStore.Listener { countUnreadMessage() }

    private val context: Context? get() = mContext ?: RongContext.getInstance()

    init {
        // IM 显示还没有名字的用户、群组时向这里要：从服务器取来后缓存并更新会话（已登录启动时不经过 init(context)）
        RongIM.setUserInfoProvider(RongIM.UserInfoProvider { loadUserInfo(it); null }, true)
        RongIM.setGroupInfoProvider(RongIM.GroupInfoProvider { loadGroupInfo(it); null }, true)
    }

    /**
     * 用登录时保存的融云 token 连接 IM
     */
    fun init(context: Context) {
        mContext = context.applicationContext
        RongContext.remember(context)
        val token = UserShareUtil.getUser(context)?.rongToken
        RongIM.connect(token, object : RongIMClient.ConnectCallback() {
            override fun onSuccess(userId: String) {}

            override fun onError(errorCode: RongIMClient.ConnectionErrorCode) {}

            override fun onDatabaseOpened(status: RongIMClient.DatabaseOpenStatus) {}
        })
    }

    /**
     * 会话列表显示所有类型的会话（私聊、群组、公众号、系统），未读数也按这些类型统计
     */
    fun showAllConversation() {
        mTypes.addAll(listOf(
            Conversation.ConversationType.PRIVATE,
            Conversation.ConversationType.GROUP,
            Conversation.ConversationType.PUBLIC_SERVICE,
            Conversation.ConversationType.APP_PUBLIC_SERVICE,
            Conversation.ConversationType.SYSTEM
        ))
    }

    /**
     * 重新统计本地会话的未读消息数，并从服务器取粉丝/赞/评论/@我 的未读数
     */
    fun loadConversationList() {
        countUnreadMessage()
        loadUnreadActive()
    }

    /**
     * 会话有变化时重新统计未读消息数；收到 MBus 18（进入粉丝/赞/评论/@我 页面）时把该类未读清零
     */
    fun addUnreadMessageListener() {
        removeUnReadMessageListener()
        ImStore.addListener(mStoreListener)
        mMBusHelper = MBusHelper.gen(MBus.OnRxCallListener { type, bundle ->
            if (type == MBusHelper.CLEAR_UNREAD_HOME_PAGE_MSG && bundle != null) {
                clearUnreadActive(bundle.getInt("type"))
            }
        })
        countUnreadMessage()
    }

    fun removeUnReadMessageListener() {
        ImStore.removeListener(mStoreListener)
        mMBusHelper?.destroy()
        mMBusHelper = null
    }

    /**
     * 当前登录用户的信息
     */
    fun updateCurrentUserInfo(id: String?, name: String?, headPortrait: String?) {
        updateUserInfo(id, name, headPortrait, "")
    }

    /**
     * 缓存用户信息（头像可以是完整地址或图片路径），并更新与他的私聊会话的标题（有备注用备注）和头像
     */
    fun updateUserInfo(userId: String?, name: String?, headPortrait: String?, remark: String?) {
        if (userId.isNullOrEmpty()) return
        val avatar = headPortrait ?: ""
        val user = CacheUser(userId, name ?: "", avatar, portraitUri(avatar), remark ?: "")
        mCacheUsers[userId] = user
        ImStore.setInfo(Conversation.ConversationType.PRIVATE, userId, user.toUserInfo().name, user.portraitUri)
    }

    fun updateUserInfo(userInfo: UserInfo, remark: String?) {
        val uri = userInfo.portraitUri
        updateUserInfo(userInfo.userId, userInfo.name, uri?.toString(), remark)
    }

    /**
     * 更新群组会话的标题和头像
     */
    fun updateGroupInfo(groupId: String?, name: String?, imgUrl: String?) {
        if (groupId.isNullOrEmpty()) return
        ImStore.setInfo(Conversation.ConversationType.GROUP, groupId, name, portraitUri(imgUrl))
    }

    fun updateGroupInfo(group: Group) {
        updateGroupInfo(group.id, group.name, group.portraitUri?.toString())
    }

    private fun loadUserInfo(userId: String) {
        GetTargetUserInfoSender(userId).post(context, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any?) {
                val entity = content as TargetUserInfoEntity
                updateUserInfo(userId, entity.name, entity.headPortrait, entity.remark)
            }
        })
    }

    private fun loadGroupInfo(groupId: String) {
        GetTargetGroupInfoSender(groupId).post(context, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any?) {
                val entity = content as TargetGroupInfoEntity
                updateGroupInfo(groupId, entity.name, entity.imgUrl)
            }
        })
    }

    fun startConversation(context: Context, type: Conversation.ConversationType, targetId: String?, title: String?) {
        RongIM.getInstance().startConversation(context, type, targetId, title)
    }

    /**
     * 打开会话，portrait 为会话头像；私聊对方还没有缓存时，用 title 和 portrait 缓存
     */
    fun startConversation(context: Context, type: Conversation.ConversationType, targetId: String?, title: String?, portrait: String?) {
        if (!targetId.isNullOrEmpty()) {
            if (type == Conversation.ConversationType.PRIVATE && getCacheUser(targetId) == null) {
                updateUserInfo(targetId, title, portrait, "")
            } else {
                ImStore.setInfo(type, targetId, title, portraitUri(portrait))
            }
        }
        startConversation(context, type, targetId, title)
    }

    fun getCacheUser(userId: String?): CacheUser? = if (userId == null) null else mCacheUsers[userId]

    /**
     * 把会话的免打扰状态显示到开关上（代码设置，开关不是按下状态）
     */
    fun isDisturb(targetId: String, type: Conversation.ConversationType, switch: CompoundButton) {
        switch.isChecked = isDisturb(targetId, type)
    }

    /**
     * 设置会话免打扰；免打扰的会话不计入未读消息数
     */
    fun setDisturbStatus(targetId: String, type: Conversation.ConversationType, isDisturb: Boolean) {
        val context = context ?: return
        context.getSharedPreferences(SP_DISTURB, Context.MODE_PRIVATE).edit()
            .putBoolean(disturbKey(targetId, type), isDisturb).apply()
        countUnreadMessage()
    }

    /**
     * 删除会话（连同它的消息），会话列表里不再显示
     */
    fun removeConversationFromList(targetId: String?, type: Conversation.ConversationType) {
        if (targetId.isNullOrEmpty()) return
        for (message in ImStore.messages(type, targetId)) {
            ImStore.remove(message)
        }
        countUnreadMessage()
    }

    /**
     * 清空会话的聊天记录
     */
    fun clearHistoryMessage(type: Conversation.ConversationType, targetId: String?) {
        removeConversationFromList(targetId, type)
    }

    /**
     * 聊天页不提供删除单条消息：本地会话的消息列表没有长按菜单，没有删除项可去掉
     */
    fun removeDelete() {}

    /**
     * 删除所有会话
     */
    fun clearAllConversationList() {
        val context = context ?: return
        for (row in ImStore.conversations(context, Conversation.ConversationType.values().toList(), emptyList())) {
            removeConversationFromList(row.conversationTargetId, row.conversationType)
        }
    }

    /**
     * 断开 IM，清掉缓存的用户信息和统计的会话类型
     */
    fun logout() {
        RongIM.getInstance().logout()
        mCacheUsers.clear()
        mTypes.clear()
    }

    private fun isDisturb(targetId: String, type: Conversation.ConversationType): Boolean {
        val context = context ?: return false
        return context.getSharedPreferences(SP_DISTURB, Context.MODE_PRIVATE).getBoolean(disturbKey(targetId, type), false)
    }

    private fun disturbKey(targetId: String, type: Conversation.ConversationType) = "${type.name}/$targetId"

    /** 完整地址原样用，图片路径前加图片服务器地址；空时为 null */
    private fun portraitUri(path: String?): Uri? = when {
        path.isNullOrEmpty() -> null
        path.startsWith("http") -> Uri.parse(path)
        else -> Uri.parse(UrlImagePath.getUrl_image() + path)
    }

    /**
     * 未读消息：对方发来、还没读、计数类型（ISCOUNTED）的消息，不算免打扰的会话；统计后发 MBus 17
     */
    private fun countUnreadMessage() {
        val context = context ?: return
        var count = 0
        for (row in ImStore.conversations(context, mTypes, emptyList())) {
            if (isDisturb(row.conversationTargetId, row.conversationType)) continue
            count += ImStore.messages(row.conversationType, row.conversationTargetId).count { isUnread(it) }
        }
        mUnReadMsg = count
        post(MBusHelper.UNREAD_MESSAGE_COUNT, count)
    }

    private fun isUnread(message: Message): Boolean {
        val tag = message.content?.javaClass?.getAnnotation(MessageTag::class.java)
        return message.messageDirection == Message.MessageDirection.RECEIVE && message.readTime == 0L
                && (tag == null || (tag.flag and MessageTag.ISCOUNTED) != 0)
    }

    /**
     * 从服务器取粉丝/赞/评论/@我 的未读数（未登录时不取）
     */
    private fun loadUnreadActive() {
        val context = context ?: return
        if (!UserShareUtil.isLogin(context)) return
        HttpUtils.getUnReadMsgCount(object : OnResponseListener<UnreadMsgEntity> {
            override fun onSuccess(data: UnreadMsgEntity?, msg: String) {
                val counts = IntArray(TYPE_COUNT)
                data?.forEach { if (it.msgStatus in 1..TYPE_COUNT) counts[it.msgStatus - 1] += it.count }
                setUnreadActive(counts)
            }

            override fun onError(error: String) {}
        })
    }

    /** 进入对应页面后该类未读清零 */
    private fun clearUnreadActive(type: Int) {
        if (type !in 1..TYPE_COUNT) return
        val counts = IntArray(TYPE_COUNT) { i -> mUnReadMsgEntity?.firstOrNull { it.msgStatus == i + 1 }?.count ?: 0 }
        counts[type - 1] = 0
        setUnreadActive(counts)
    }

    private fun setUnreadActive(counts: IntArray) {
        val entity = mUnReadMsgEntity ?: UnreadMsgEntity().also { mUnReadMsgEntity = it }
        entity.clear()
        counts.forEachIndexed { i, count -> entity.add(UnreadMsgEntityItem(count, i + 1)) }
        mUnReadActive = counts.sum()
        post(MBusHelper.UNREAD_ACTIVE_COUNT, mUnReadActive)
    }

    private fun post(code: Int, count: Int) {
        val bundle = Bundle()
        bundle.putInt("count", count)
        MBusHelper.post(code, bundle)
    }

    companion object {
        private const val SP_DISTURB = "im_disturb"
        /** 粉丝、赞、评论、@我 */
        private const val TYPE_COUNT = 4

        @JvmField
        val instance = IMManager()

        @JvmStatic
        fun getInstance(): IMManager = instance

        /** 聊天未读消息数 */
        @JvmField
        var mUnReadMsg = 0

        /** 粉丝/赞/评论/@我 未读数之和 */
        @JvmField
        var mUnReadActive = 0

        /** 粉丝/赞/评论/@我 各自的未读数，msgStatus 为 type 1–4 */
        @JvmField
        var mUnReadMsgEntity: UnreadMsgEntity? = UnreadMsgEntity().apply {
            for (type in 1..TYPE_COUNT) add(UnreadMsgEntityItem(0, type))
        }
    }
}
