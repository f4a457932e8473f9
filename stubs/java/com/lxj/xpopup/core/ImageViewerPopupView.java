// Stand-in for the XPopup library (not served here): a full-screen picture viewer; swipe to page, tap to close.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageViewerPopupView extends BasePopupView {

    private final List<Object> urls = new ArrayList<>();
    private final ImageView imageView;
    private final TextView indicator;
    private XPopupImageLoader imageLoader;
    private OnSrcViewUpdateListener srcViewUpdateListener;
    private ImageView srcView;
    private int position;
    private float downX;

    public ImageViewerPopupView(Context context) {
        super(context);
        popupInfo.hasShadowBg = false;
        FrameLayout page = new FrameLayout(context);
        page.setBackgroundColor(Color.BLACK);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
        indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        indicator.setPadding(pad, pad, pad, pad);
        page.addView(indicator, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        popupContentView.addView(page, new FrameLayout.LayoutParams(-1, -1));
        // The library pages through pictures with a swipeable pager and lets a picture be zoomed
        // or dragged down to close; here a short tap closes, a horizontal swipe of at least 48dp
        // moves one page, and nothing zooms.
        popupContentView.setOnTouchListener((v, ev) -> swipe(ev));
    }

    public ImageViewerPopupView setSrcView(ImageView srcView, int position) {
        this.srcView = srcView;
        this.position = position;
        return this;
    }

    public ImageViewerPopupView setImageUrls(List<?> urls) {
        this.urls.clear();
        if (urls != null) {
            this.urls.addAll(urls);
        }
        return this;
    }

    public ImageViewerPopupView setSrcViewUpdateListener(OnSrcViewUpdateListener listener) {
        srcViewUpdateListener = listener;
        return this;
    }

    public ImageViewerPopupView setXPopupImageLoader(XPopupImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    @Override
    protected void onCreate() {
        showPage(Math.max(0, Math.min(position, urls.size() - 1)));
    }

    @Override
    protected void measureContent(int width, int height) {
        popupContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private void showPage(int index) {
        if (urls.isEmpty()) {
            return;
        }
        position = index;
        indicator.setText(urls.size() > 1 ? (index + 1) + "/" + urls.size() : "");
        if (imageLoader != null) {
            imageLoader.loadImage(index, urls.get(index), imageView);
        } else if (srcView != null) {
            imageView.setImageDrawable(srcView.getDrawable());
        }
    }

    private boolean swipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                float slop = 48 * getResources().getDisplayMetrics().density;
                if (Math.abs(dx) < slop) {
                    dismiss();
                } else {
                    int next = position + (dx < 0 ? 1 : -1);
                    if (next >= 0 && next < urls.size()) {
                        showPage(next);
                        if (srcViewUpdateListener != null) {
                            srcViewUpdateListener.onSrcViewUpdate(this, next);
                        }
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
