// Stands in for the IM kit's list of one folded type's conversations (io.rong.imkit.fragment.SubConversationListFragment).
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.ImStore;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imkit.widget.adapter.SubConversationListAdapter;
import io.rong.imlib.model.Conversation.ConversationType;

/** Lists each conversation of the type named by the activity's uri (?type=group); every type without one. */
public class SubConversationListFragment extends ConversationListFragment {
    private SubConversationListAdapter mSubAdapter;

    /** Set before the fragment is shown. */
    public void setAdapter(SubConversationListAdapter adapter) {
        mSubAdapter = adapter;
    }

    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        return mSubAdapter != null ? mSubAdapter : new SubConversationListAdapter(context);
    }

    @Override
    List<UIConversation> load(Context context) {
        List<ConversationType> types = new ArrayList<>(Arrays.asList(ConversationType.values()));
        Uri data = getActivity() == null ? null : getActivity().getIntent().getData();
        String type = data == null ? null : data.getQueryParameter("type");
        if (type != null) {
            try {
                types = Collections.singletonList(ConversationType.valueOf(type.toUpperCase(Locale.US)));
            } catch (IllegalArgumentException ignored) {
            }
        }
        return ImStore.conversations(context, types, Collections.emptyList());
    }
}
