// Stands in for the IM kit's message list adapter (io.rong.imkit.widget.adapter.MessageListAdapter).
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.ImStore;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.RongUtils;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider.MessageProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * One row per UIMessage: the sender's avatar on the left (others) or right (own), the name in
 * group chats, and the content drawn by the provider registered for its type.
 */
public class MessageListAdapter extends BaseAdapter {
    private static final long TIME_GAP = 5 * 60 * 1000;
    private final Context mContext;
    private final List<UIMessage> mItems = new ArrayList<>();

    public MessageListAdapter(Context context) {
        mContext = context;
    }

    public void setItems(List<UIMessage> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getMessageId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : newView();
        bindView(v, position, getItem(position));
        return v;
    }

    public static class ViewHolder {
        public AsyncImageView leftIconView;
        public AsyncImageView rightIconView;
        public TextView nameView;
        TextView time;
        LinearLayout column;
        ProgressBar progress;
        TextView warning;
        FrameLayout contentView;
    }

    private View newView() {
        int pad = RongUtils.dip2px(8);
        int icon = RongUtils.dip2px(40);
        LinearLayout item = new LinearLayout(mContext);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setPadding(pad, pad, pad, pad);
        ViewHolder h = new ViewHolder();
        h.time = new TextView(mContext);
        h.time.setTextColor(Color.GRAY);
        h.time.setTextSize(12);
        item.addView(h.time, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0));
        ((LinearLayout.LayoutParams) h.time.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        LinearLayout row = new LinearLayout(mContext);
        h.leftIconView = new AsyncImageView(mContext);
        row.addView(h.leftIconView, new LinearLayout.LayoutParams(icon, icon));
        h.column = new LinearLayout(mContext);
        h.column.setOrientation(LinearLayout.VERTICAL);
        h.column.setPadding(pad, 0, pad, 0);
        h.nameView = new TextView(mContext);
        h.nameView.setTextColor(Color.GRAY);
        h.nameView.setTextSize(12);
        h.column.addView(h.nameView);
        LinearLayout bubbleRow = new LinearLayout(mContext);
        bubbleRow.setGravity(Gravity.CENTER_VERTICAL);
        h.progress = new ProgressBar(mContext);
        bubbleRow.addView(h.progress, new LinearLayout.LayoutParams(RongUtils.dip2px(20), RongUtils.dip2px(20)));
        h.warning = new TextView(mContext);
        h.warning.setText("!");
        h.warning.setTextColor(Color.RED);
        h.warning.setPadding(pad, 0, pad, 0);
        bubbleRow.addView(h.warning);
        h.contentView = new FrameLayout(mContext);
        bubbleRow.addView(h.contentView);
        h.column.addView(bubbleRow);
        row.addView(h.column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        h.rightIconView = new AsyncImageView(mContext);
        row.addView(h.rightIconView, new LinearLayout.LayoutParams(icon, icon));
        item.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        item.setTag(h);
        return item;
    }

    public void bindView(View v, int position, UIMessage data) {
        ViewHolder h = (ViewHolder) v.getTag();
        Message message = data.getMessage();
        boolean own = data.getMessageDirection() == Message.MessageDirection.SEND;
        long sent = message.getSentTime();
        boolean showTime = position == 0 || sent - getItem(position - 1).getMessage().getSentTime() > TIME_GAP;
        h.time.setVisibility(showTime ? View.VISIBLE : View.GONE);
        h.time.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(sent)));
        UserInfo user = data.getUserInfo();
        h.leftIconView.setVisibility(own ? View.GONE : View.VISIBLE);
        h.rightIconView.setVisibility(own ? View.VISIBLE : View.GONE);
        (own ? h.rightIconView : h.leftIconView).setAvatar(user == null ? null : user.getPortraitUri());
        boolean showName = !own && message.getConversationType() != Conversation.ConversationType.PRIVATE;
        h.nameView.setVisibility(showName ? View.VISIBLE : View.GONE);
        h.nameView.setText(user == null ? null : user.getName() != null ? user.getName() : user.getUserId());
        h.column.setGravity(own ? Gravity.END : Gravity.START);

        final MessageContent content = data.getContent();
        final MessageProvider<MessageContent> provider = content == null ? null : ImStore.provider(content.getClass());
        if (provider == null) {
            h.contentView.removeAllViews();
            h.contentView.setTag(null);
            TextView unknown = new TextView(mContext);
            unknown.setText("[暂不支持此消息]");
            h.contentView.addView(unknown);
        } else {
            if (h.contentView.getTag() != provider) {
                h.contentView.removeAllViews();
                h.contentView.addView(provider.newView(mContext, h.contentView));
                h.contentView.setTag(provider);
            }
            final View child = h.contentView.getChildAt(0);
            provider.bindView(child, position, content, data);
            child.setOnClickListener(x -> provider.onItemClick(child, position, content, data));
        }
        ProviderTag tag = provider == null ? null : provider.getClass().getAnnotation(ProviderTag.class);
        boolean showProgress = tag == null || tag.showProgress();
        h.progress.setVisibility(own && showProgress && data.getSentStatus() == Message.SentStatus.SENDING ? View.VISIBLE : View.GONE);
        h.warning.setVisibility(own && data.getSentStatus() == Message.SentStatus.FAILED ? View.VISIBLE : View.GONE);
    }
}
