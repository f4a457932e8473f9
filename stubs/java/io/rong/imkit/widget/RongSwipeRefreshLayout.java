// Stands in for the IM kit's list container (io.rong.imkit.widget.RongSwipeRefreshLayout).
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Holds the conversation list; the list is local and always current, so there is nothing to pull. */
public class RongSwipeRefreshLayout extends FrameLayout {
    public RongSwipeRefreshLayout(Context context) {
        super(context);
    }

    public RongSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
