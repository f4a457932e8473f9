// Stands in for the IM kit's entry point (io.rong.imkit.RongIM): conversations kept on this device.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import io.rong.common.RLog;
import io.rong.imkit.resend.ResendManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    /** Gives the name and picture of a user the kit shows; null when not known yet (the app then hands it on later). */
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static String sUserId;
    /** The user the stored conversations belong to. */
    private static String sOwnerId;
    private static UserInfoProvider sUserInfoProvider;
    private static GroupInfoProvider sGroupInfoProvider;
    /** The users and groups asked for since the last connect. */
    private static final Set<String> sAsked = new HashSet<>();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * Signs in the user whose IM token the app saved with its session (the "login" preferences:
     * rongToken, id); any other token is refused. Messages queued while offline are then sent, and
     * the messages the backend sends the user's groups are received (ImSync).
     */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        Context context = RongContext.getInstance();
        String userId = null;
        if (context != null && !TextUtils.isEmpty(token)) {
            SharedPreferences sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
            if (token.equals(sp.getString("rongToken", null))) {
                userId = sp.getString("id", null);
            }
        }
        if (TextUtils.isEmpty(userId)) {
            if (callback != null) {
                callback.onError(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
            }
            return;
        }
        if (sOwnerId != null && !sOwnerId.equals(userId)) {
            ResendManager.getInstance().takeAll();
            ImStore.clear();
        }
        sOwnerId = userId;
        sUserId = userId;
        sAsked.clear();
        if (callback != null) {
            callback.onDatabaseOpened(RongIMClient.DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
        }
        for (int id : ResendManager.getInstance().takeAll()) {
            Message m = ImStore.find(id);
            if (m != null) {
                m.setSenderUserId(userId);
                m.setSentStatus(Message.SentStatus.SENT);
            }
        }
        ImStore.changed();
        ImSync.start(token, userId);
        if (callback != null) {
            callback.onSuccess(userId);
        }
    }

    /** Signs the user out; their conversations stay for their next connect. */
    public void logout() {
        sUserId = null;
        ImSync.stop();
    }

    public String getCurrentUserId() {
        return sUserId;
    }

    /** Asked for each user the kit shows without a name; answers are always kept here. */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sUserInfoProvider = provider;
    }

    /** Asked for each group the kit shows without a name; answers are always kept here. */
    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        sGroupInfoProvider = provider;
    }

    /** Asks the app's provider, once a connection, for a user's (PRIVATE) or group's name and picture; keeps an answer given at once. */
    static void ask(Conversation.ConversationType type, String id) {
        if (type == Conversation.ConversationType.PRIVATE && sUserInfoProvider != null && sAsked.add(type + "/" + id)) {
            UserInfo user = sUserInfoProvider.getUserInfo(id);
            if (user != null) {
                ImStore.setInfo(type, id, user.getName(), user.getPortraitUri());
            }
        } else if (type == Conversation.ConversationType.GROUP && sGroupInfoProvider != null && sAsked.add(type + "/" + id)) {
            Group group = sGroupInfoProvider.getGroupInfo(id);
            if (group != null) {
                ImStore.setInfo(type, id, group.getName(), group.getPortraitUri());
            }
        }
    }

    /** Content types other than text, image and location must be registered before they are sent. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        ImStore.registerType(type);
    }

    /** The provider draws the content type named by its ProviderTag in the message list. */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        ImStore.registerProvider(provider);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        startConversation(context, type, targetId, title, null);
    }

    /** Opens rong://<package>/conversation/<type>?targetId=&title= with the bundle as extras. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title, Bundle bundle) {
        if (context == null || type == null || TextUtils.isEmpty(targetId)) {
            RLog.e("RongIM", "startConversation needs a context, a type and a targetId");
            return;
        }
        RongContext.remember(context);
        ImStore.setTitle(type, targetId, title);
        Uri.Builder uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.name().toLowerCase(Locale.US))
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            uri.appendQueryParameter("title", title);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        intent.setPackage(context.getPackageName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** pushContent and pushData would go to an offline receiver's notification; none is reachable here. */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        send(message, callback, null);
    }

    public void sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                                 String pushContent, String pushData, RongIMClient.SendImageMessageCallback callback) {
        send(Message.obtain(targetId, type, content), null, callback);
    }

    public void sendLocationMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        send(message, callback, null);
    }

    /** Stores the message (onAttached), then marks it sent (onSuccess) or failed (onError). */
    private void send(Message message, IRongCallback.ISendMessageCallback callback, RongIMClient.SendImageMessageCallback imageCallback) {
        RongIMClient.ErrorCode error = null;
        if (message == null || message.getContent() == null || message.getConversationType() == null
                || TextUtils.isEmpty(message.getTargetId())) {
            error = RongIMClient.ErrorCode.PARAMETER_ERROR;
        } else if (!ImStore.isRegistered(message.getContent().getClass())) {
            error = RongIMClient.ErrorCode.MESSAGE_TYPE_NOT_REGISTERED;
        } else {
            message.setSenderUserId(sUserId);
            message.setSentTime(System.currentTimeMillis());
            message.setSentStatus(Message.SentStatus.SENDING);
            ImStore.add(message);
            ImStore.changed();
            if (callback != null) {
                callback.onAttached(message);
            }
            if (imageCallback != null) {
                imageCallback.onAttached(message);
            }
            if (sUserId == null) {
                error = RongIMClient.ErrorCode.NOT_CONNECTED;
                ResendManager.getInstance().add(message.getMessageId());
            }
        }
        if (message != null) {
            message.setSentStatus(error == null ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
        }
        ImStore.changed();
        if (error != null) {
            if (callback != null) {
                callback.onError(message, error);
            }
            if (imageCallback != null) {
                imageCallback.onError(message, error);
            }
            return;
        }
        if (imageCallback != null) {
            imageCallback.onProgress(message, 100);
            imageCallback.onSuccess(message);
        }
        if (callback != null) {
            callback.onSuccess(message);
        }
    }
}
