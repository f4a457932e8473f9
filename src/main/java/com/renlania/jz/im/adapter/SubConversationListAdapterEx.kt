package com.renlania.jz.im.adapter

import android.content.Context
import android.view.View
import io.rong.imkit.model.UIConversation
import io.rong.imkit.widget.adapter.SubConversationListAdapter
import io.rong.imlib.model.Conversation

class SubConversationListAdapterEx(context: Context) : SubConversationListAdapter(context) {

    override fun bindView(v: View, position: Int, data: UIConversation) {
        if (data.conversationType == Conversation.ConversationType.DISCUSSION){
            data.unreadType =  UIConversation.UnreadRemindType.REMIND_ONLY
        }
        super.bindView(v, position, data)
    }
}
