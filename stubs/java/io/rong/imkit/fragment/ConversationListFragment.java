// Stands in for the IM kit's conversation list screen (io.rong.imkit.fragment.ConversationListFragment).
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.ImStore;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.RongSwipeRefreshLayout;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation.ConversationType;

/**
 * Lists the stored conversations of the types named in the uri
 * (rong://<package>/conversationlist?PRIVATE=false&GROUP=true...): "false" lists each one,
 * "true" folds the type into one row that opens rong://<package>/subconversationlist?type=<type>.
 * Without a uri every type is listed, none folded.
 */
public class ConversationListFragment extends Fragment {
    private Uri mUri;
    private ConversationListAdapter mAdapter;
    private View mEmpty;
    private RongSwipeRefreshLayout mRefresh;
    private final ImStore.Listener mListener = this::onRestoreUI;

    public void setUri(Uri uri) {
        mUri = uri;
    }

    /** Reloads the list from the store. */
    public void onRestoreUI() {
        if (mAdapter == null || getContext() == null) {
            return;
        }
        mAdapter.setItems(load(getContext()));
        boolean empty = mAdapter.isEmpty();
        mEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        mRefresh.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
    }

    List<UIConversation> load(Context context) {
        List<ConversationType> types = new ArrayList<>();
        List<ConversationType> folded = new ArrayList<>();
        if (mUri == null) {
            types.addAll(Arrays.asList(ConversationType.values()));
        } else {
            for (String name : mUri.getQueryParameterNames()) {
                for (ConversationType type : ConversationType.values()) {
                    if (type.name().equalsIgnoreCase(name)) {
                        types.add(type);
                        if ("true".equalsIgnoreCase(mUri.getQueryParameter(name))) {
                            folded.add(type);
                        }
                    }
                }
            }
        }
        return ImStore.conversations(context, types, folded);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        RongContext.remember(context);
        FrameLayout root = new FrameLayout(context);
        mRefresh = new RongSwipeRefreshLayout(context);
        mRefresh.setId(appId(context, "rc_refresh"));
        ListView list = new ListView(context);
        mRefresh.addView(list);
        root.addView(mRefresh);
        LinearLayout empty = new LinearLayout(context);
        empty.setId(appId(context, "rc_conversation_list_empty_layout"));
        empty.setGravity(Gravity.CENTER);
        TextView hint = new TextView(context);
        hint.setText("暂无会话");
        hint.setTextColor(0xFF999999);
        empty.addView(hint);
        mEmpty = empty;
        root.addView(empty);
        mAdapter = onResolveAdapter(context);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(mAdapter.getItem(position)));
        ImStore.addListener(mListener);
        onRestoreUI();
        return root;
    }

    private void open(UIConversation item) {
        Context context = requireContext();
        if (item.isAggregated()) {
            Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                    .appendPath("subconversationlist")
                    .appendQueryParameter("type", item.getConversationType().name().toLowerCase(Locale.US)).build();
            startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName()));
        } else {
            RongIM.getInstance().startConversation(context, item.getConversationType(),
                    item.getConversationTargetId(), item.getUIConversationTitle());
        }
    }

    /** The app's R.id.<name>, by which its code finds these views (0 when the app has none). */
    static int appId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    @Override
    public void onDestroyView() {
        ImStore.removeListener(mListener);
        mAdapter = null;
        super.onDestroyView();
    }
}
