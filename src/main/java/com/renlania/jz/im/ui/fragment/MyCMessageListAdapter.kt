/*
 * Extends the conversation adapter so that, after the base binding has run, a message row's avatar
 * and name are patched from IMManager's user cache. The superclass has already swapped cached user
 * info into the message before the SDK binds the row. This class then looks up the same user id
 * again and writes onto the bound view holder. Which side gets patched depends on which avatar
 * view the base binding left visible.
 */
package com.renlania.jz.im.ui.fragment

import android.content.Context
import android.util.Log
import android.view.View
import com.renlania.jz.im.IMManager
import io.rong.imkit.model.UIMessage
import io.rong.imkit.widget.adapter.MessageListAdapter
import io.rong.imlib.model.UserInfo

class MyCMessageListAdapter(val context: Context) : MyConversationAdapter(context) {

    override fun bindView(v: View?, position: Int, data: UIMessage?) {

        super.bindView(v, position, data)

        data?.let {

            var otherUserInfo: UserInfo? = null

            // The holder comes from the row view's tag; a null view or tag ends here, after the
            // base binding has already run.
            val viewHolder: MessageListAdapter.ViewHolder = v?.tag as MessageListAdapter.ViewHolder? ?: return

            if(data.userInfo != null && data.userInfo.userId != null) {

                // The lookup uses the message's own sender id, so the cached user is whoever sent
                // this message.
                val cacheUser = IMManager.instance?.getCacheUser(data.userInfo.userId)
                if(cacheUser!= null) {
                    otherUserInfo = cacheUser.toUserInfo()
                    Log.e(
                        "CacheUser1",
                        "${cacheUser.id}  ${cacheUser.name} ${cacheUser.avatar} ${cacheUser.portraitUri} ${data.textMessageContent}"
                    )
                }
            }

            otherUserInfo?.let {

                // For the other party's messages, both the left avatar and the name label take the
                // cached values.
                if (viewHolder.leftIconView.visibility == View.VISIBLE) { //对方发送的消息
                    Log.e(
                        "UserInfo_Other",
                        "${otherUserInfo!!.userId}  ${otherUserInfo!!.name}  ${otherUserInfo!!.portraitUri} ${data.textMessageContent}"
                    )
                    viewHolder.leftIconView.setAvatar(otherUserInfo!!.portraitUri)
                    viewHolder.nameView.text = otherUserInfo!!.name
                }

                // For own messages only the avatar is replaced; the name label is left as the base
                // binding set it.
                if (viewHolder.rightIconView.visibility == View.VISIBLE)  { //自己发送的消息
                    Log.e(
                        "UserInfo_MINE",
                        "${otherUserInfo!!.userId}  ${otherUserInfo!!.name}  ${otherUserInfo!!.portraitUri} ${data.textMessageContent}"
                    )
                    viewHolder.rightIconView.setAvatar(otherUserInfo!!.portraitUri)
                }
            }
        }
    }


}
