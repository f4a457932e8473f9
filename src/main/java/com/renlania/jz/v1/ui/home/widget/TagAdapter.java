/*
 * Holds the tag data and a single change listener. notifyDataChanged forwards to that listener,
 * which TagFlowLayout.setAdapter registers. The layout then calls getView for each shown item and
 * onSelected or unSelected when a tag is toggled.
 */
package com.renlania.jz.v1.ui.home.widget;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * TagFlowLayout 的数据：每项由 getView 生成一个标签 view。
 * 数据变了调 notifyDataChanged，布局会重建全部标签。
 */
public abstract class TagAdapter<T> {

    /**
     * Package-private, so only layouts in this package can register for changes.
     */
    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> mTagDatas;
    /**
     * There is one slot, so the last layout given this adapter is the one that gets notified.
     */
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        // A null list becomes an empty list, so getCount returns 0 rather than throwing.
        mTagDatas = datas == null ? new ArrayList<>() : datas;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        onDataChangedListener = listener;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /** 适配器持有的数据列表（与构造时传入的是同一个对象） */
    public List<T> getmTagDatas() {
        return mTagDatas;
    }

    public void notifyDataChanged() {
        // Before any layout has registered, notifying does nothing.
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** position 处的标签被选中 */
    public void onSelected(int position, View view) {
    }

    /** position 处的标签取消选中 */
    public void unSelected(int position, View view) {
    }
}
