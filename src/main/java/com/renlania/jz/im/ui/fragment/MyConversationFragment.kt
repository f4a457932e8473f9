/*
 * Customises the SDK conversation screen. It can hide the input extension bar, binds messages
 * through MyCMessageListAdapter, and sends @-mention text messages itself. hideInputBox only
 * stores a flag that onViewCreated reads once, so it must be called before the view is created to
 * take effect.
 */
package com.renlania.jz.im.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.renlania.jz.R
import io.rong.common.RLog
import io.rong.imkit.RongExtension
import io.rong.imkit.RongIM
import io.rong.imkit.fragment.ConversationFragment
import io.rong.imkit.mention.RongMentionManager
import io.rong.imkit.widget.adapter.MessageListAdapter
import io.rong.imlib.IRongCallback
import io.rong.imlib.model.MentionedInfo
import io.rong.imlib.model.Message
import io.rong.message.TextMessage

class MyConversationFragment : ConversationFragment() {

    private var mRongExtension: RongExtension? = null
    /**
     * Read only in onViewCreated; changing it afterwards does not update the bar.
     */
    private var mHideInputBox: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.rc_extension).visibility = if (mHideInputBox) View.GONE else View.VISIBLE
    }

    fun hideInputBox(hide: Boolean) {
        mHideInputBox = hide
    }

    override fun onResolveAdapter(context: Context?): MessageListAdapter? {
        // Throws if the SDK passes a null context.
        return MyCMessageListAdapter(context!!)
    }

    override fun onSendToggleClick(v: View?, text: String?) {
        @Suppress("DEPRECATION")
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text!!.trim { it <= ' ' })) {
            // If the inherited isSendReferenceMsg returns true, the text is not sent again here.
            if (isSendReferenceMsg(text))
                return
            val textMessage = TextMessage.obtain(text)
            // The mention manager hands back pending @ info for this input; without any, the plain
            // text takes the base send path.
            val mentionedInfo = RongMentionManager.getInstance().onSendButtonClick()
            if (mentionedInfo != null) {
                //Handle @ message
                if (mentionedInfo.mentionedUserIdList.contains("-1")) {
                    mentionedInfo.type = MentionedInfo.MentionedType.ALL
                } else {
                    mentionedInfo.type = MentionedInfo.MentionedType.PART
                }
                textMessage.mentionedInfo = mentionedInfo
                val message = Message.obtain(targetId, conversationType, textMessage)
                // Sent straight through RongIM with push content, push data and callback all null.
                RongIM.getInstance().sendMessage(message, null, null, null as IRongCallback.ISendMessageCallback?)
            } else {
                super.onSendToggleClick(v, text)
            }
        } else {
            RLog.e("ConversationFragment", "text content must not be null")
        }
    }


}
