/*
 * Builds one clickable FrameLayout per shown adapter item and moves the tag's size and margins
 * onto that wrapper, which is what FlowLayout measures. Selected positions live in a sorted set
 * that setAdapter and onChanged clear before every rebuild. A click toggles the position, updates
 * the tag's selected state, calls the adapter's selection hook, and then calls the click listener.
 * getShowCount lets subclasses limit how many items are built.
 */
package com.renlania.jz.v1.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Set;
import java.util.TreeSet;

/**
 * 由 TagAdapter 生成标签的流式布局。点标签会切换它的选中状态（onSelected / unSelected），
 * 再回调 OnTagClickListener；getSelectedList 按位置从小到大给出选中的标签。
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;
    /**
     * The TreeSet keeps positions in ascending order. Positions are adapter indices, so the set is
     * cleared whenever the tags are rebuilt.
     */
    private final Set<Integer> mSelectedView = new TreeSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        if (adapter != null) {
            // Registers this layout so that the adapter's notifyDataChanged rebuilds it through
            // onChanged.
            adapter.setOnDataChangedListener(this);
        }
        mSelectedView.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    /** 选中标签的位置 */
    public Set<Integer> getSelectedList() {
        // A copy is returned, so callers cannot change the selection through it.
        return new TreeSet<>(mSelectedView);
    }

    @Override
    public void onChanged() {
        mSelectedView.clear();
        changeAdapter();
    }

    /** 最多显示几个标签，子类可限制 */
    protected int getShowCount(int count) {
        return count;
    }

    /** 按适配器重建全部标签；每个标签包在一个 FrameLayout 里，margin 挪到外层 */
    @SuppressWarnings("unchecked")
    protected void changeAdapter() {
        // Every old wrapper goes, and its click listener goes with it.
        removeAllViews();
        if (mTagAdapter == null) {
            return;
        }
        int count = getShowCount(mTagAdapter.getCount());
        for (int i = 0; i < count; i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            FrameLayout container = new FrameLayout(getContext());
            ViewGroup.LayoutParams childLp = tagView.getLayoutParams();
            // Margins are copied when the tag's own params have them; otherwise the wrapper gets
            // no margins and wraps its content.
            MarginLayoutParams lp = childLp instanceof MarginLayoutParams
                    ? new MarginLayoutParams((MarginLayoutParams) childLp)
                    : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The tag's width and height carry over to the wrapper. For example, a tag inflated 80
            // px wide gives an 80 px wrapper.
            if (childLp != null) {
                lp.width = childLp.width;
                lp.height = childLp.height;
            }
            // The tag then fills its wrapper, so its size and margins are not applied twice.
            tagView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            container.addView(tagView);
            addView(container, lp);
            // Captured per item, so each click reports its own index.
            final int position = i;
            container.setOnClickListener(v -> {
                // The selection toggles before the listener runs, so the listener sees the new
                // state. Its boolean return value is not used.
                toggleSelect(position, tagView);
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                }
            });
        }
    }

    private void toggleSelect(int position, View tagView) {
        // remove returns true only when the position was selected, so a single call both tests the
        // state and clears it.
        if (mSelectedView.remove(position)) {
            tagView.setSelected(false);
            mTagAdapter.unSelected(position, tagView);
        } else {
            mSelectedView.add(position);
            tagView.setSelected(true);
            mTagAdapter.onSelected(position, tagView);
        }
    }
}
