// Stand-in for the XPopup library (not served here): a popup along the bottom edge, full width.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Rect;

public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected void measureContent(int width, int height) {
        int w = getPopupWidth() > 0 ? Math.min(getPopupWidth(), width) : widthLimit(width);
        popupContentView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightLimit(height), MeasureSpec.AT_MOST));
    }

    @Override
    protected void placeContent(int width, int height, int cw, int ch, Rect out) {
        int left = (width - cw) / 2;
        out.set(left, height - ch, left + cw, height);
    }
}
