// Stands in for the IM kit's message list row model (io.rong.imkit.model.UIMessage).
package io.rong.imkit.model;

import android.text.Spannable;
import android.text.SpannableString;

import io.rong.imkit.ImStore;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class UIMessage {
    private final Message message;
    private UserInfo userInfo;
    private boolean userInfoSet;
    private String unDestructTime;

    public UIMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public MessageContent getContent() {
        return message.getContent();
    }

    /** The text of a text message, else null. */
    public Spannable getTextMessageContent() {
        MessageContent c = message.getContent();
        return c instanceof TextMessage && ((TextMessage) c).getContent() != null
                ? new SpannableString(((TextMessage) c).getContent()) : null;
    }

    /** Until one is set: the content's user info, else the sender as far as the kit knows them (asked for until named). */
    public UserInfo getUserInfo() {
        if (!userInfoSet) {
            MessageContent content = message.getContent();
            setUserInfo(content != null && content.getUserInfo() != null
                    ? content.getUserInfo() : ImStore.userInfo(message.getSenderUserId()));
            userInfoSet = userInfo.getName() != null;
        }
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        userInfoSet = true;
    }

    /** Seconds left before a burn-after-reading message goes, as last shown. */
    public String getUnDestructTime() {
        return unDestructTime;
    }

    public void setUnDestructTime(String unDestructTime) {
        this.unDestructTime = unDestructTime;
    }

    public String getUId() {
        return message.getUId();
    }

    public int getMessageId() {
        return message.getMessageId();
    }

    public Message.MessageDirection getMessageDirection() {
        return message.getMessageDirection();
    }

    public Message.SentStatus getSentStatus() {
        return message.getSentStatus();
    }

    /** Upload progress in percent: sending is local, so it is done once the message leaves SENDING. */
    public int getProgress() {
        return message.getSentStatus() == Message.SentStatus.SENDING ? 0 : 100;
    }
}
