/*
 * RecyclerView that shows one header view and one footer view around the caller's adapter by
 * wrapping it in RecyclerWrapAdapter. Both views are kept in list fields that are handed to the
 * wrapper. setAdapter wraps whenever either list is non-empty, and adding a header or footer after
 * an adapter is set wraps it then.
 */
package com.renlania.jz.tabmanagersolution.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renlania.jz.tabmanagersolution.RecyclerWrapAdapter;

import java.util.ArrayList;

public class WrapRecyclerView extends RecyclerView{  
    /**
     * Holds at most one view, because addHeaderView clears it first; every RecyclerWrapAdapter
     * built here receives this list.
     */
    private ArrayList<View> mHeaderViews = new ArrayList<View>();
    private ArrayList<View> mFootViews = new ArrayList<View>();
    /**
     * The adapter actually installed, which is the wrapper once a header or footer exists;
     * getAdapter returns this, not the caller's own adapter.
     */
    private Adapter mAdapter;

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context,  AttributeSet attrs) {
        super(context, attrs);
        setLayoutFrozen(false);// 设置为ture的话，recyclerview就无法刷新了
    }

    public WrapRecyclerView(Context context,  AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        mHeaderViews.clear();// 每次都清空，保证只添加一个
        mHeaderViews.add(view);
        if (mAdapter != null) {
            // An adapter that is already a wrapper is left in place, so repeated calls don't nest
            // wrappers.
            if (!(mAdapter instanceof RecyclerWrapAdapter)) {
                mAdapter = new RecyclerWrapAdapter(mHeaderViews, mFootViews, mAdapter);
                super.setAdapter(mAdapter);
            }
        }
    }

    public void addFootView(View view) {
        mFootViews.clear();
        mFootViews.add(view);
        if (mAdapter != null) {
            if (!(mAdapter instanceof RecyclerWrapAdapter)) {
                mAdapter = new RecyclerWrapAdapter(mHeaderViews, mFootViews, mAdapter);
                super.setAdapter(mAdapter);
            }
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter adapter2;
        if (!mHeaderViews.isEmpty() || !mFootViews.isEmpty()) {
            adapter2 = new RecyclerWrapAdapter(mHeaderViews, mFootViews, adapter);
            super.setAdapter(adapter2);
        } else {
            super.setAdapter(adapter);
            adapter2 = adapter;
        }
        this.mAdapter = adapter2;
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

}
