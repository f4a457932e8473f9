/*
 * Caps TagFlowLayout at maxCount tags by overriding getShowCount, which changeAdapter consults
 * each time it builds the tags.
 */
package com.renlania.jz.v1.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 最多显示 maxCount 个标签的 TagFlowLayout（搜索历史的收起/展开）
 */
public class MyFlowLayout extends TagFlowLayout {

    private int maxCount = Integer.MAX_VALUE;

    public MyFlowLayout(Context context) {
        super(context);
    }

    public MyFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getMaxCount() {
        return maxCount;
    }

    /** 改了上限后按新上限重建标签，选中清空 */
    public void setMaxCount(int maxCount) {
        // Negative limits become 0, which shows no tags.
        this.maxCount = Math.max(0, maxCount);
        // With no adapter there is nothing to rebuild. The limit is applied later, when setAdapter
        // calls changeAdapter.
        if (getAdapter() != null) {
            onChanged();
        }
    }

    @Override
    protected int getShowCount(int count) {
        // For example, 12 items with maxCount 5 build five tags, at positions 0 to 4.
        return Math.min(count, maxCount);
    }
}
