// Stands in for the IM kit's conversation list row model (io.rong.imkit.model.UIConversation).
package io.rong.imkit.model;

import android.net.Uri;
import android.text.Spannable;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public class UIConversation {
    public enum UnreadRemindType {
        /** A dot only. */
        REMIND_ONLY,
        /** The number of unread messages. */
        REMIND_WITH_COUNTING
    }

    private final Conversation.ConversationType conversationType;
    private final String conversationTargetId;
    private final String conversationSenderId;
    private final MessageContent messageContent;
    private final long time;
    private final boolean aggregated;
    private String title;
    private Spannable conversationContent;
    private Uri iconUrl;
    private UnreadRemindType unreadType = UnreadRemindType.REMIND_WITH_COUNTING;

    /** aggregated: the row stands for every conversation of its type. */
    public UIConversation(Conversation.ConversationType type, String targetId, String senderId, MessageContent content,
                          long time, String title, Spannable conversationContent, boolean aggregated) {
        this.conversationType = type;
        this.conversationTargetId = targetId;
        this.conversationSenderId = senderId;
        this.messageContent = content;
        this.time = time;
        this.title = title;
        this.conversationContent = conversationContent;
        this.aggregated = aggregated;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return conversationTargetId;
    }

    public String getConversationSenderId() {
        return conversationSenderId;
    }

    /** Content of the latest message. */
    public MessageContent getMessageContent() {
        return messageContent;
    }

    public long getUIConversationTime() {
        return time;
    }

    public boolean isAggregated() {
        return aggregated;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public void setUIConversationTitle(String title) {
        this.title = title;
    }

    public Spannable getConversationContent() {
        return conversationContent;
    }

    public void setConversationContent(Spannable conversationContent) {
        this.conversationContent = conversationContent;
    }

    public Uri getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(Uri iconUrl) {
        this.iconUrl = iconUrl;
    }

    public UnreadRemindType getUnreadType() {
        return unreadType;
    }

    public void setUnreadType(UnreadRemindType unreadType) {
        this.unreadType = unreadType;
    }
}
