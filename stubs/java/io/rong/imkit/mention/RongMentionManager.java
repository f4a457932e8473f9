// Stands in for the IM kit's @-mention manager (io.rong.imkit.mention.RongMentionManager).
package io.rong.imkit.mention;

import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.UserInfo;

/** Collects the members mentioned in the open conversation's input until it is sent. */
public class RongMentionManager {
    private static final RongMentionManager INSTANCE = new RongMentionManager();
    private final List<UserInfo> mMentioned = new ArrayList<>();
    private WeakReference<EditText> mInput = new WeakReference<>(null);

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    /** The input of the conversation just opened; mentions of an earlier one are dropped. */
    public void attach(EditText input) {
        mInput = new WeakReference<>(input);
        mMentioned.clear();
    }

    /** Adds "@name " to the input and remembers the member. */
    public void mentionMember(UserInfo userInfo) {
        if (userInfo == null || userInfo.getUserId() == null) {
            return;
        }
        mMentioned.add(userInfo);
        EditText input = mInput.get();
        if (input != null) {
            input.getText().append("@").append(String.valueOf(userInfo.getName())).append(" ");
        }
    }

    /**
     * The members whose "@name" is still in the input, or null when there are none; the list is
     * cleared for the next message.
     */
    public MentionedInfo onSendButtonClick() {
        EditText input = mInput.get();
        String text = input == null ? "" : input.getText().toString();
        List<String> ids = new ArrayList<>();
        for (UserInfo user : mMentioned) {
            if (text.contains("@" + user.getName()) && !ids.contains(user.getUserId())) {
                ids.add(user.getUserId());
            }
        }
        mMentioned.clear();
        return ids.isEmpty() ? null : new MentionedInfo(MentionedInfo.MentionedType.PART, ids);
    }
}
