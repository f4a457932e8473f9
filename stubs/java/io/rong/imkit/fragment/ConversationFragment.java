// Stands in for the IM kit's chat screen (io.rong.imkit.fragment.ConversationFragment).
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.rong.imkit.ImStore;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * The messages of the conversation named by the activity's uri
 * (rong://<package>/conversation/<type>?targetId=), and the input bar (RongExtension) under them.
 */
public class ConversationFragment extends Fragment {
    private String mTargetId;
    private Conversation.ConversationType mConversationType;
    private MessageListAdapter mAdapter;
    private RongExtension mExtension;
    /** Kept per message so what the adapters set on a UIMessage survives a reload. */
    private final Map<String, UIMessage> mUiMessages = new HashMap<>();
    private final ImStore.Listener mListener = this::reload;

    public String getTargetId() {
        return mTargetId;
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    /** Sends the typed text as a text message. */
    public void onSendToggleClick(View v, String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim()) || isSendReferenceMsg(text)) {
            return;
        }
        Message message = Message.obtain(mTargetId, mConversationType, TextMessage.obtain(text));
        RongIM.getInstance().sendMessage(message, null, null, null);
    }

    /** true when the text went out as a reply quoting another message; this input offers no quoting. */
    public boolean isSendReferenceMsg(String text) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        RongContext.remember(context);
        Uri data = requireActivity().getIntent().getData();
        if (data != null) {
            mTargetId = data.getQueryParameter("targetId");
            try {
                mConversationType = Conversation.ConversationType.valueOf(String.valueOf(data.getLastPathSegment()).toUpperCase(Locale.US));
            } catch (IllegalArgumentException ignored) {
            }
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(context);
        list.setDivider(null);
        list.setStackFromBottom(true);
        list.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        MessageListAdapter adapter = onResolveAdapter(context);
        mAdapter = adapter != null ? adapter : new MessageListAdapter(context);
        list.setAdapter(mAdapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mExtension = new RongExtension(context);
        mExtension.setId(ConversationListFragment.appId(context, "rc_extension"));
        mExtension.bind(this, mTargetId, mConversationType);
        root.addView(mExtension, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImStore.addListener(mListener);
        reload();
        return root;
    }

    private void reload() {
        if (mAdapter == null || mConversationType == null) {
            return;
        }
        List<UIMessage> items = new ArrayList<>();
        for (Message m : ImStore.messages(mConversationType, mTargetId)) {
            UIMessage ui = mUiMessages.get(m.getUId());
            if (ui == null) {
                ui = new UIMessage(m);
                mUiMessages.put(m.getUId(), ui);
            }
            items.add(ui);
        }
        mAdapter.setItems(items);
    }

    /** Results of activities a plugin started go back to that plugin. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mExtension == null || !mExtension.onPluginResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        ImStore.removeListener(mListener);
        mAdapter = null;
        super.onDestroyView();
    }
}
