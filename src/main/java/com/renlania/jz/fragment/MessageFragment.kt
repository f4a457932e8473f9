/*
 * Shows the IM conversation list with every conversation type listed one by one instead of
 * grouped, and rewrites each row before the base adapter draws it so that cached friend remarks
 * replace names and the group message preview. onViewCreated keeps the root view and then sets the
 * list URI, and onResolveAdapter keeps the adapter it creates. showContent and showEmpty use both
 * of these to switch between the empty layout and the refreshable list, and they do nothing until
 * those are set.
 */
package com.renlania.jz.fragment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.widget.LinearLayout
import com.renlania.jz.R
import com.renlania.jz.im.IMManager
import com.renlania.jz.util.UrlImagePath
import io.rong.imkit.RongIM
import io.rong.imkit.fragment.ConversationListFragment
import io.rong.imkit.model.UIConversation
import io.rong.imkit.widget.RongSwipeRefreshLayout
import io.rong.imkit.widget.adapter.ConversationListAdapter
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.UserInfo

class MessageFragment : ConversationListFragment() {
    /**
     * Root view saved in onViewCreated; while it is null, showEmpty and showContent change
     * nothing.
     */
    private var mView: View? = null
    private var adapter: MyConversationSessionAdapter? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.mView = view
        setUri()
    }

    private fun setUri() {
        // The package name comes from the host activity, so this must run while the fragment is
        // attached; the base fragment receives the URI before onRestoreUI is called.
        val uri = Uri.parse(
            "rong://" + activity!!.applicationInfo.packageName).buildUpon()
            .appendPath("conversationlist")
            //设置私聊会话是否聚合显示  关闭私聊会话聚合
            .appendQueryParameter(Conversation.ConversationType.PRIVATE.name, "false")
            //设置群组会话是否聚合显示
            .appendQueryParameter(Conversation.ConversationType.GROUP.name, "false")
            //设置公共服务号会话是否聚合显示
            .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.name, "false")
            //设置订阅号会话是否聚合显示
            .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.name, "false")
            //设置系统会话是否聚合显示
            .appendQueryParameter(Conversation.ConversationType.SYSTEM.name, "false")
            .build()
        setUri(uri)
        onRestoreUI()
    }

    fun showEmpty() {
        mView?.findViewById<LinearLayout>(R.id.rc_conversation_list_empty_layout)?.visibility =
            View.VISIBLE
        mView?.findViewById<RongSwipeRefreshLayout>(R.id.rc_refresh)?.visibility = View.GONE
    }

    fun showContent() {
        // There is nothing to decide until onResolveAdapter has created the adapter.
        val adapter = adapter ?: return
        if (adapter.isEmpty) {
            showEmpty();
        } else {
            mView?.findViewById<LinearLayout>(R.id.rc_conversation_list_empty_layout)?.visibility =
                View.GONE
            mView?.findViewById<RongSwipeRefreshLayout>(R.id.rc_refresh)?.visibility = View.VISIBLE
        }
    }

    //会话列表
    class MyConversationSessionAdapter(context: Context) : ConversationListAdapter(context) {
        override fun bindView(v: View?, position: Int, data: UIConversation?) {
            var userInfo: UserInfo?
            data?.let {
                // Relative icon paths get the image base prefixed, e.g. "a/b.png" becomes
                // getUrl_image() + "a/b.png"; any value already starting with "http", including
                // "https", is left as is.
                if (data.iconUrl != null) {
                    if (!data.iconUrl.toString().startsWith("http")) {
                        data.iconUrl =
                            Uri.parse(UrlImagePath.getUrl_image() + data.iconUrl.toString())
                    }
                }
                // In a private chat the target id is the friend, so a non-empty cached remark
                // replaces both the row title and the name on the last message's user info.
                if (data.conversationType == Conversation.ConversationType.PRIVATE) {
                    //单人聊天 conversationTargetId 就是好友id
                    var user: IMManager.CacheUser?
                    user =
                        IMManager.instance!!.getCacheUser(data.conversationTargetId)
                    if (user != null && user.remark != null && user.remark!!.length > 0) {
                        data?.setUIConversationTitle(user.remark)
                        if (data.messageContent.userInfo != null) {
                            userInfo = data.messageContent.userInfo
                            userInfo?.name = user.remark
                        }
                    }
                }
                // In groups the remark is looked up for the sender of the last message, not for
                // the group itself.
                if (data.conversationType == Conversation.ConversationType.GROUP) {
                    //群组  data.getConversationSenderId()是发送的人的id
                    val user: IMManager.CacheUser?
                    user =
                        IMManager.instance!!.getCacheUser(data.conversationSenderId)
                    if (user != null && user.remark != null && user.remark!!.length > 0) {
                        if (data.messageContent.userInfo != null) {
                            userInfo = data.messageContent.userInfo
                            userInfo?.name = user.remark
                        }
                    }
                    //会话内容改变
                    if (user?.remark != null && user.remark!!.length > 0 && user.id != RongIM.getInstance().currentUserId) {
                        val content = data?.conversationContent.toString().split(":")
                        val newcontent: MutableList<String>?
                        newcontent = content.toMutableList()
                        if (!newcontent.isNullOrEmpty() && newcontent.size > 1) {
                            newcontent[0] = user.remark!!
                            val sb = StringBuilder()
                            for ((i, bean) in newcontent.withIndex()) {
                                if (i == 0) {
                                    sb.append(newcontent[i])
                                } else {
                                    sb.append(":").append(newcontent[i])
                                }
                            }
                            data.conversationContent = SpannableString(sb)
                        }
                    }
                }
            }
            // Runs after the edits above so the base binding uses the replaced title, name, icon
            // and preview.
            super.bindView(v, position, data)
            //消除item焦点变色
            v?.setBackgroundResource(R.color.theme_black_weak)

        }
    }

    /**
     * Keeps the created adapter so showContent can check whether the list is empty.
     */
    override fun onResolveAdapter(context: Context): ConversationListAdapter {
        adapter = MyConversationSessionAdapter(context)
        return adapter as MyConversationSessionAdapter
    }
}
