// Stands in for the IM kit's burn-after-reading timer (io.rong.imkit.destruct.DestructManager).
package io.rong.imkit.destruct;

import android.os.CountDownTimer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import io.rong.imkit.ImStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/** Counts a read burn-after-reading message down, then deletes it from the local store. */
public class DestructManager {
    private static final long DESTRUCT_SECONDS = 30;
    private static final DestructManager INSTANCE = new DestructManager();
    private final Map<String, Map<String, RongIMClient.DestructCountDownTimerListener>> mListeners = new HashMap<>();
    private final Map<String, Long> mLeft = new HashMap<>();

    public static DestructManager getInstance() {
        return INSTANCE;
    }

    /** One listener per tag and message; a later one with the same tag replaces it. */
    public void addListener(String uId, RongIMClient.DestructCountDownTimerListener listener, String tag) {
        Map<String, RongIMClient.DestructCountDownTimerListener> byTag = mListeners.get(uId);
        if (byTag == null) {
            byTag = new LinkedHashMap<>();
            mListeners.put(uId, byTag);
        }
        byTag.put(tag, listener);
    }

    /** Seconds left as text, or "" when the message is not counting down. */
    public String getUnFinishTime(String uId) {
        Long left = mLeft.get(uId);
        return left == null ? "" : String.valueOf(left);
    }

    public void startDestruct(final Message message) {
        final String uId = message.getUId();
        if (mLeft.containsKey(uId)) {
            return;
        }
        mLeft.put(uId, DESTRUCT_SECONDS);
        new CountDownTimer(DESTRUCT_SECONDS * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long left = (millisUntilFinished + 999) / 1000;
                mLeft.put(uId, left);
                for (RongIMClient.DestructCountDownTimerListener l : listeners(uId)) {
                    l.onTick(left, uId);
                }
            }

            @Override
            public void onFinish() {
                mLeft.remove(uId);
                for (RongIMClient.DestructCountDownTimerListener l : listeners(uId)) {
                    l.onStop(uId);
                }
                mListeners.remove(uId);
                ImStore.remove(message);
            }
        }.start();
    }

    private ArrayList<RongIMClient.DestructCountDownTimerListener> listeners(String uId) {
        Map<String, RongIMClient.DestructCountDownTimerListener> byTag = mListeners.get(uId);
        return byTag == null ? new ArrayList<>() : new ArrayList<>(byTag.values());
    }
}
