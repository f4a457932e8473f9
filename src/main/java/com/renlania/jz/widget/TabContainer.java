/*
 * Keeps an enclosing scroll container from taking over a gesture that starts inside this layout.
 * After setScrollView or setNestedScrollView, each event seen by onInterceptTouchEvent asks that
 * scroller not to intercept until the gesture ends with UP or CANCEL. When both scrollers are set,
 * only the ScrollView is used. The layout never intercepts events itself.
 */
package com.renlania.jz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

/**
 * 用于解决与外层 ScrollView 或 NestedScrollView 的滑动冲突
 */

public class TabContainer extends RelativeLayout {

    private ScrollView scrollView;
    private NestedScrollView nestedScrollView;

    public TabContainer(Context context) {
        super(context);
    }

    public TabContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void setNestedScrollView(NestedScrollView nestedScrollView) {
        this.nestedScrollView = nestedScrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (scrollView != null) {
            // getAction is compared without masking, so multi-touch actions that carry
            // pointer-index bits fall to default and keep the request in place.
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    scrollView.requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    scrollView.requestDisallowInterceptTouchEvent(true);
                    break;
            }
        } else if (nestedScrollView != null) {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    nestedScrollView.requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    nestedScrollView.requestDisallowInterceptTouchEvent(true);
                    break;
            }
        }

        // Returning false lets children receive the events; this method only adjusts the
        // scroller's state.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claiming the gesture here means touches that no child handles stop at this layout
        // instead of passing to views behind it.
        return true;
    }
}
