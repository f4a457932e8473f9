// Stand-in for the XPopup library (not served here): a full-width popup dropping down below its anchor.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Rect;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;

/**
 * Only the part below the anchor (above it for PopupPosition.Top) is shaded; with isClickThrough
 * the rest of the screen still takes touches.
 */
public class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(Context context) {
        super(context);
    }

    private boolean above() {
        return popupInfo.popupPosition == PopupPosition.Top;
    }

    @Override
    protected void measureContent(int width, int height) {
        Rect anchor = anchorRect();
        int available = anchor == null ? height : above() ? anchor.top : height - anchor.bottom;
        popupContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightLimit(Math.max(0, available)), MeasureSpec.AT_MOST));
    }

    @Override
    protected void placeContent(int width, int height, int cw, int ch, Rect out) {
        Rect anchor = anchorRect();
        int top = anchor == null ? 0 : above() ? anchor.top - ch : anchor.bottom;
        out.set(0, top, cw, top + ch);
    }

    @Override
    protected void shadowArea(int width, int height, Rect out) {
        Rect anchor = anchorRect();
        if (anchor == null) {
            out.set(0, 0, width, height);
        } else if (above()) {
            out.set(0, 0, width, anchor.top);
        } else {
            out.set(0, anchor.bottom, width, height);
        }
    }
}
