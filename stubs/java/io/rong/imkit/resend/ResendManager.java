// Stands in for the IM kit's resend queue (io.rong.imkit.resend.ResendManager).
package io.rong.imkit.resend;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Messages that failed for want of a connection; RongIM.connect sends them again. */
public class ResendManager {
    private static final ResendManager INSTANCE = new ResendManager();
    private final Set<Integer> mIds = new LinkedHashSet<>();

    public static ResendManager getInstance() {
        return INSTANCE;
    }

    public boolean needResend(int messageId) {
        return mIds.contains(messageId);
    }

    public void add(int messageId) {
        mIds.add(messageId);
    }

    /** The queued ids, in order; the queue is emptied. */
    public List<Integer> takeAll() {
        List<Integer> ids = new ArrayList<>(mIds);
        mIds.clear();
        return ids;
    }
}
