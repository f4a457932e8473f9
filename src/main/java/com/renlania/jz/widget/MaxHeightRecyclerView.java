/*
 * Caps the measured height of a RecyclerView. The limit comes from the MaxHeightRecyclerView
 * styleable attribute or from setMaxHeight. When it is positive, onMeasure swaps the parent's
 * height spec for an AT_MOST spec of that size before normal measuring.
 */
package com.renlania.jz.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renlania.jz.R;

/**
 * 最大高度限制的 RecyclerView
 */
public class MaxHeightRecyclerView extends RecyclerView {
    
    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        // No attributes are read here, so mMaxHeight stays 0 and no limit applies until
        // setMaxHeight is called.
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // Reads index 0 of the styleable and keeps the current value, 0 at this point, when the
        // attribute is absent. match_parent and wrap_content come back negative, so onMeasure
        // treats them as no limit.
        mMaxHeight = a.getLayoutDimension(0, mMaxHeight);
        a.recycle();
    }

    /**
     * Used to set the maximum height that the recyclerView can grow at during measurement.
     * A value of 0 or less means no limit.
     *
     * @param maxHeight
     */
    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mMaxHeight > 0) {
            // For example, a limit of 300px turns an UNSPECIFIED spec or an EXACTLY 800 spec into
            // AT_MOST 300, so short content wraps and longer content scrolls; the parent's own
            // size is not consulted.
            heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
