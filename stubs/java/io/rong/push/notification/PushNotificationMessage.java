// Stands in for the push library's notification content (io.rong.push.notification.PushNotificationMessage).
package io.rong.push.notification;

public class PushNotificationMessage {
    private final String targetId;
    private final String conversationType;
    private final String pushTitle;
    private final String pushContent;

    public PushNotificationMessage(String targetId, String conversationType, String pushTitle, String pushContent) {
        this.targetId = targetId;
        this.conversationType = conversationType;
        this.pushTitle = pushTitle;
        this.pushContent = pushContent;
    }

    public String getTargetId() {
        return targetId;
    }

    /** A Conversation.ConversationType name. */
    public String getConversationType() {
        // Gives the type's name as text; the push library returns a
        // RongPushClient.ConversationType here.
        return conversationType;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }
}
