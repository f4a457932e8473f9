// Stands in for the IM kit's conversation list adapter (io.rong.imkit.widget.adapter.ConversationListAdapter).
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.utilities.RongUtils;
import io.rong.imkit.widget.AsyncImageView;

/** One row per UIConversation: icon, title, latest content and its time. */
public class ConversationListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<UIConversation> mItems = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        mContext = context;
    }

    public void setItems(List<UIConversation> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : newView();
        bindView(v, position, getItem(position));
        return v;
    }

    private static class Holder {
        AsyncImageView icon;
        TextView title;
        TextView content;
        TextView time;
    }

    private View newView() {
        LinearLayout row = new LinearLayout(mContext);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = RongUtils.dip2px(12);
        row.setPadding(pad, pad, pad, pad);
        row.setBackgroundColor(Color.parseColor("#222222"));
        Holder h = new Holder();
        h.icon = new AsyncImageView(mContext);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.GRAY);
        h.icon.setBackground(circle);
        int size = RongUtils.dip2px(48);
        row.addView(h.icon, new LinearLayout.LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(mContext);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, 0, pad, 0);
        h.title = line(16, Color.WHITE);
        h.content = line(14, Color.parseColor("#999999"));
        texts.addView(h.title);
        texts.addView(h.content);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        h.time = line(12, Color.parseColor("#999999"));
        row.addView(h.time);
        row.setTag(h);
        return row;
    }

    private TextView line(int sp, int color) {
        TextView t = new TextView(mContext);
        t.setTextSize(sp);
        t.setTextColor(color);
        t.setSingleLine(true);
        t.setEllipsize(TextUtils.TruncateAt.END);
        return t;
    }

    public void bindView(View v, int position, UIConversation data) {
        Holder h = (Holder) v.getTag();
        h.icon.setAvatar(data.getIconUrl());
        h.title.setText(data.getUIConversationTitle());
        h.content.setText(data.getConversationContent());
        long time = data.getUIConversationTime();
        h.time.setText(new SimpleDateFormat(DateUtils.isToday(time) ? "HH:mm" : "MM-dd", Locale.getDefault()).format(new Date(time)));
    }
}
