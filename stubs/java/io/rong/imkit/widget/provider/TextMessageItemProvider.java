// Stands in for the IM kit's text message row (io.rong.imkit.widget.provider.TextMessageItemProvider).
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.RongUtils;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class, showProgress = true)
public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {
        TextView text = new TextView(context);
        int pad = RongUtils.dip2px(10);
        text.setPadding(pad, pad, pad, pad);
        text.setMaxWidth(RongUtils.dip2px(240));
        text.setTextSize(15);
        text.setTextColor(Color.BLACK);
        return text;
    }

    @Override
    public void bindView(View v, int position, TextMessage content, UIMessage message) {
        ((TextView) v).setText(content.getContent());
        v.setBackground(bubble(message));
    }

    /** Rounded bubble: yellow for own messages, white for others. */
    static GradientDrawable bubble(UIMessage message) {
        GradientDrawable bubble = new GradientDrawable();
        bubble.setCornerRadius(RongUtils.dip2px(8));
        bubble.setColor(message.getMessageDirection() == Message.MessageDirection.SEND ? Color.parseColor("#F4B50B") : Color.WHITE);
        return bubble;
    }

    @Override
    public Spannable getContentSummary(TextMessage data) {
        return new SpannableString(data == null || data.getContent() == null ? "" : data.getContent());
    }

    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {
    }
}
