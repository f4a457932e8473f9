// Stand-in for the XPopup library (not served here): a popup opening beside its anchor view (atView).
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Rect;

import com.lxj.xpopup.enums.PopupPosition;

/**
 * Below the anchor by default (above when there is more room there), or on the side popupPosition
 * names; offsetX / offsetY shift it.
 */
public class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    /** The side used when popupPosition is not set. */
    protected PopupPosition defaultPosition(Rect anchor, int width, int height) {
        return anchor.top > height - anchor.bottom ? PopupPosition.Top : PopupPosition.Bottom;
    }

    private PopupPosition position(Rect anchor, int width, int height) {
        return popupInfo.popupPosition != null ? popupInfo.popupPosition : defaultPosition(anchor, width, height);
    }

    @Override
    protected void measureContent(int width, int height) {
        Rect anchor = anchorRect();
        if (anchor == null) {
            super.measureContent(width, height);
            return;
        }
        int aw = width;
        int ah = height;
        switch (position(anchor, width, height)) {
            case Left:
                aw = anchor.left;
                break;
            case Right:
                aw = width - anchor.right;
                break;
            case Top:
                ah = anchor.top;
                break;
            default:
                ah = height - anchor.bottom;
                break;
        }
        int w = getPopupWidth() > 0
                ? MeasureSpec.makeMeasureSpec(Math.min(getPopupWidth(), width), MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(widthLimit(Math.max(0, aw)), MeasureSpec.AT_MOST);
        popupContentView.measure(w, MeasureSpec.makeMeasureSpec(heightLimit(Math.max(0, ah)), MeasureSpec.AT_MOST));
    }

    @Override
    protected void placeContent(int width, int height, int cw, int ch, Rect out) {
        Rect anchor = anchorRect();
        if (anchor == null) {
            super.placeContent(width, height, cw, ch, out);
            return;
        }
        int left;
        int top;
        switch (position(anchor, width, height)) {
            case Left:
                left = anchor.left - cw;
                top = anchor.centerY() - ch / 2;
                break;
            case Right:
                left = anchor.right;
                top = anchor.centerY() - ch / 2;
                break;
            case Top:
                left = anchor.left;
                top = anchor.top - ch;
                break;
            default:
                left = anchor.left;
                top = anchor.bottom;
                break;
        }
        left = clamp(left + popupInfo.offsetX, width - cw);
        top = clamp(top + popupInfo.offsetY, height - ch);
        out.set(left, top, left + cw, top + ch);
    }

    private static int clamp(int v, int max) {
        return Math.max(0, Math.min(v, Math.max(0, max)));
    }
}
