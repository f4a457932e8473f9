// Part of the IM kit stand-in (no kit counterpart): messages, titles and providers kept on this device.
package io.rong.imkit;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider.MessageProvider;
import io.rong.imkit.widget.provider.ImageMessageItemProvider;
import io.rong.imkit.widget.provider.LocationMessageItemProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

public final class ImStore {
    /** Told after every change of the stored messages. */
    public interface Listener {
        void onImChanged();
    }

    /**
     * Every conversation's messages, titles and portraits are held only in these in-memory maps
     * and are gone when the process ends, unlike the IM kit, which keeps messages in a local
     * database.
     */
    private static final Map<String, List<Message>> sMessages = new LinkedHashMap<>();
    private static final Map<String, String> sTitles = new HashMap<>();
    private static final Map<String, Uri> sPortraits = new HashMap<>();
    private static final Map<Class<?>, MessageProvider<?>> sProviders = new HashMap<>();
    private static final Set<Class<?>> sTypes = new HashSet<>(Arrays.asList(TextMessage.class, ImageMessage.class, LocationMessage.class));
    private static final List<Listener> sListeners = new ArrayList<>();
    private static int sLastId;

    static {
        registerProvider(new TextMessageItemProvider());
        registerProvider(new ImageMessageItemProvider());
        registerProvider(new LocationMessageItemProvider());
    }

    private ImStore() {
    }

    private static String key(ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    static void registerType(Class<? extends MessageContent> type) {
        sTypes.add(type);
    }

    static boolean isRegistered(Class<?> type) {
        return sTypes.contains(type);
    }

    static Set<Class<?>> types() {
        return sTypes;
    }

    /** Keyed by the provider's ProviderTag, else by the content type it is declared for. */
    static void registerProvider(MessageProvider<?> provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        Class<?> type = tag != null ? tag.messageContent() : null;
        for (Class<?> c = provider.getClass(); type == null && c != null; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getActualTypeArguments()[0] instanceof Class) {
                type = (Class<?>) ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        if (type != null) {
            sProviders.put(type, provider);
        }
    }

    /** The provider of a content type or of its nearest registered superclass; null if none. */
    @SuppressWarnings("unchecked")
    public static MessageProvider<MessageContent> provider(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            MessageProvider<?> p = sProviders.get(c);
            if (p != null) {
                return (MessageProvider<MessageContent>) p;
            }
        }
        return null;
    }

    static void setTitle(ConversationType type, String targetId, String title) {
        if (!TextUtils.isEmpty(title)) {
            sTitles.put(key(type, targetId), title);
        }
    }

    /** The title and icon a conversation shows in the list (the user's or group's info); null keeps the old one. */
    public static void setInfo(ConversationType type, String targetId, String title, Uri portrait) {
        setTitle(type, targetId, title);
        if (portrait != null) {
            sPortraits.put(key(type, targetId), portrait);
        }
        changed();
    }

    /** Gives the message its id and keeps it unless its type is not ISPERSISTED. */
    static void add(Message message) {
        // Ids come from a counter that starts again at 1 in each process, whereas the IM kit takes
        // a message's id from its local message store.
        message.setMessageId(++sLastId);
        MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
        if (tag != null && (tag.flag() & MessageTag.ISPERSISTED) == 0) {
            return;
        }
        String key = key(message.getConversationType(), message.getTargetId());
        List<Message> list = sMessages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            sMessages.put(key, list);
        }
        list.add(message);
    }

    static Message find(int messageId) {
        for (List<Message> list : sMessages.values()) {
            for (Message m : list) {
                if (m.getMessageId() == messageId) {
                    return m;
                }
            }
        }
        return null;
    }

    static boolean hasUId(String uId) {
        for (List<Message> list : sMessages.values()) {
            for (Message m : list) {
                if (m.getUId().equals(uId)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void clear() {
        sMessages.clear();
        sTitles.clear();
        sPortraits.clear();
        changed();
    }

    public static void remove(Message message) {
        for (List<Message> list : sMessages.values()) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getUId().equals(message.getUId())) {
                    list.remove(i);
                }
            }
        }
        changed();
    }

    /** The conversation's messages, oldest first. */
    public static List<Message> messages(ConversationType type, String targetId) {
        List<Message> list = sMessages.get(key(type, targetId));
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public static void addListener(Listener listener) {
        sListeners.add(listener);
    }

    public static void removeListener(Listener listener) {
        sListeners.remove(listener);
    }

    static void changed() {
        for (Listener l : new ArrayList<>(sListeners)) {
            l.onImChanged();
        }
    }

    /** The provider's summary of a content, "" when it has none. */
    public static Spannable summary(Context context, MessageContent content) {
        MessageProvider<MessageContent> p = content == null ? null : provider(content.getClass());
        Spannable s = p == null ? null : p.getContentSummary(context, content);
        return s != null ? s : new SpannableString("");
    }

    /**
     * One row per conversation of the given types that has a message, newest first; the types in
     * aggregated get one row each, for all their conversations.
     */
    public static List<UIConversation> conversations(Context context, Collection<ConversationType> types,
                                                     Collection<ConversationType> aggregated) {
        List<List<Message>> lists = new ArrayList<>();
        for (List<Message> list : sMessages.values()) {
            if (!list.isEmpty() && types.contains(list.get(0).getConversationType())) {
                lists.add(list);
            }
        }
        Collections.sort(lists, (a, b) -> Long.compare(b.get(b.size() - 1).getSentTime(), a.get(a.size() - 1).getSentTime()));
        List<UIConversation> rows = new ArrayList<>();
        Set<ConversationType> aggregatedDone = new HashSet<>();
        for (List<Message> list : lists) {
            Message last = list.get(list.size() - 1);
            ConversationType type = last.getConversationType();
            boolean isAggregated = aggregated.contains(type);
            if (isAggregated && !aggregatedDone.add(type)) {
                continue;
            }
            String title = isAggregated ? label(type) : name(type, last.getTargetId());
            Spannable content = summary(context, last.getContent());
            UserInfo sender = last.getContent().getUserInfo();
            String senderName = sender != null && sender.getName() != null ? sender.getName() : userInfo(last.getSenderUserId()).getName();
            if ((type == ConversationType.GROUP || type == ConversationType.DISCUSSION) && senderName != null) {
                content = new SpannableString(senderName + ":" + content);
            }
            UIConversation row = new UIConversation(type, isAggregated ? "" : last.getTargetId(), last.getSenderUserId(),
                    last.getContent(), last.getSentTime(), title != null ? title : last.getTargetId(), content, isAggregated);
            if (!isAggregated) {
                row.setIconUrl(sPortraits.get(key(type, last.getTargetId())));
            }
            rows.add(row);
        }
        return rows;
    }

    /** A user's (PRIVATE) or group's name, as its conversation is titled; an unknown one is asked of the app (null until it answers). */
    private static String name(ConversationType type, String id) {
        if (id != null && !sTitles.containsKey(key(type, id))) {
            RongIM.ask(type, id);
        }
        return sTitles.get(key(type, id));
    }

    /** The sender as far as known: the name and picture of the private conversation with them. */
    public static UserInfo userInfo(String userId) {
        return new UserInfo(userId, name(ConversationType.PRIVATE, userId), sPortraits.get(key(ConversationType.PRIVATE, userId)));
    }

    private static String label(ConversationType type) {
        switch (type) {
            case PRIVATE:
                return "私聊";
            case GROUP:
                return "群聊";
            case DISCUSSION:
                return "讨论组";
            case SYSTEM:
                return "系统消息";
            default:
                return "公众号";
        }
    }
}
