// Part of the IM kit stand-in (no kit counterpart): receives the messages the app's backend sent through the IM service.
package io.rong.imkit;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * While a user is connected, asks the IM service's stand-in (the backend stand-in at jz.api.url,
 * path rong/sync) once a second for the group messages sent to that user, and stores the new ones
 * as received. Stops when another user connects, the user logs out or the service can't be reached.
 */
final class ImSync implements Runnable {
    private static final long PERIOD_MS = 1000;
    private static ImSync sRunning;

    private final String mToken;
    private final String mUserId;
    private final String mBaseUrl;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    private ImSync(String token, String userId, String baseUrl) {
        mToken = token;
        mUserId = userId;
        mBaseUrl = baseUrl;
    }

    /** Starts receiving for the user just connected; without a service address nothing is received. */
    static synchronized void start(String token, String userId) {
        String baseUrl = System.getProperty("jz.api.url");
        if (baseUrl == null) {
            return;
        }
        sRunning = new ImSync(token, userId, baseUrl);
        Thread t = new Thread(sRunning, "im-sync");
        t.setDaemon(true);
        t.start();
    }

    static synchronized void stop() {
        sRunning = null;
    }

    private static synchronized boolean isRunning(ImSync sync) {
        return sRunning == sync;
    }

    @Override
    public void run() {
        while (isRunning(this) && mBaseUrl.equals(System.getProperty("jz.api.url"))) {
            final JSONArray list;
            try {
                list = fetch();
            } catch (Exception e) {
                stop();
                return;
            }
            if (!mMain.post(() -> receive(list))) {
                return;
            }
            try {
                Thread.sleep(PERIOD_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private JSONArray fetch() throws Exception {
        URL url = new URL(mBaseUrl + "rong/sync?token=" + URLEncoder.encode(mToken, "UTF-8"));
        HttpURLConnection http = (HttpURLConnection) url.openConnection();
        http.setConnectTimeout(3000);
        http.setReadTimeout(3000);
        try (InputStream in = http.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            JSONObject answer = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            if (answer.optInt("code", -1) != 0) {
                throw new IllegalStateException(answer.optString("msg"));
            }
            return answer.optJSONArray("data") != null ? answer.getJSONArray("data") : new JSONArray();
        } finally {
            http.disconnect();
        }
    }

    /** On the main thread: the messages not stored yet, decoded by their registered content type. */
    private void receive(JSONArray list) {
        if (!isRunning(this) || !mUserId.equals(RongIM.getInstance().getCurrentUserId())) {
            return;
        }
        boolean changed = false;
        for (int k = 0; k < list.length(); k++) {
            JSONObject m = list.optJSONObject(k);
            if (m == null || ImStore.hasUId(m.optString("uid"))) {
                continue;
            }
            MessageContent content = decode(m.optString("objectName"), m.optString("content"));
            if (content == null) {
                continue;
            }
            Message message = Message.obtain(m.optString("targetId"), Conversation.ConversationType.GROUP, content);
            message.setUId(m.optString("uid"));
            message.setSenderUserId(m.optString("senderId"));
            message.setSentTime(m.optLong("sentTime"));
            message.setSentStatus(Message.SentStatus.SENT);
            message.setMessageDirection(mUserId.equals(m.optString("senderId"))
                    ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
            ImStore.add(message);
            changed = true;
        }
        if (changed) {
            ImStore.changed();
        }
    }

    private static MessageContent decode(String objectName, String content) {
        for (Class<?> type : ImStore.types()) {
            MessageTag tag = type.getAnnotation(MessageTag.class);
            if (tag != null && tag.value().equals(objectName)) {
                try {
                    return (MessageContent) type.getConstructor(byte[].class).newInstance((Object) content.getBytes(StandardCharsets.UTF_8));
                } catch (ReflectiveOperationException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
