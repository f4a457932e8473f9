// Stand-in for the XPopup library (not served here): an attached popup opening left or right of its anchor.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Rect;

import com.lxj.xpopup.enums.PopupPosition;

public class HorizontalAttachPopupView extends AttachPopupView {

    public HorizontalAttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected PopupPosition defaultPosition(Rect anchor, int width, int height) {
        return anchor.left > width - anchor.right ? PopupPosition.Left : PopupPosition.Right;
    }
}
