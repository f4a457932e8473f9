// Stands in for the IM kit's location message row (io.rong.imkit.widget.provider.LocationMessageItemProvider).
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.RongUtils;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.message.LocationMessage;

@ProviderTag(messageContent = LocationMessage.class, showProgress = true)
public class LocationMessageItemProvider extends IContainerItemProvider.MessageProvider<LocationMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = RongUtils.dip2px(6);
        box.setPadding(pad, pad, pad, pad);
        TextView poi = new TextView(context);
        poi.setTextColor(Color.BLACK);
        poi.setMaxWidth(RongUtils.dip2px(200));
        box.addView(poi);
        AsyncImageView map = new AsyncImageView(context);
        map.setScaleType(ImageView.ScaleType.CENTER_CROP);
        box.addView(map, new LinearLayout.LayoutParams(RongUtils.dip2px(200), RongUtils.dip2px(100)));
        return box;
    }

    @Override
    public void bindView(View v, int position, LocationMessage content, UIMessage message) {
        ViewGroup box = (ViewGroup) v;
        ((TextView) box.getChildAt(0)).setText(content.getPoi());
        ((AsyncImageView) box.getChildAt(1)).setResource(content.getImgUri());
        v.setBackground(TextMessageItemProvider.bubble(message));
    }

    @Override
    public Spannable getContentSummary(LocationMessage data) {
        return new SpannableString("[位置]");
    }

    /** Opens the place in a map app, if one is installed. */
    @Override
    public void onItemClick(View view, int position, LocationMessage content, UIMessage message) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + content.getLat() + "," + content.getLng()
                + "?q=" + Uri.encode(content.getPoi() == null ? "" : content.getPoi())));
        if (intent.resolveActivity(view.getContext().getPackageManager()) != null) {
            view.getContext().startActivity(intent);
        }
    }
}
