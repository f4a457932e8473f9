// Stand-in for the XPopup library (not served here): a popup in the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    /** Without a set limit a centre popup takes at most 86% of the screen width. */
    @Override
    protected int widthLimit(int available) {
        return getMaxWidth() > 0 ? Math.min(getMaxWidth(), available) : (int) (available * 0.86f);
    }
}
