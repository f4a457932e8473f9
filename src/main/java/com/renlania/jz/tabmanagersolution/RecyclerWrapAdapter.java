/*
 * Wraps an inner RecyclerView adapter so the list shows header views, then the inner items, then
 * footer views. Positions map as [0, headers) for headers, then inner items, then footers. Each
 * header and footer gets its own view type, so onCreateViewHolder can tell which view to wrap in a
 * FixedHolder. An observer on the inner adapter shifts its change notifications by the header
 * count. In grids and staggered grids, headers and footers span the full width.
 */
package com.renlania.jz.tabmanagersolution;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

/**
 * 给列表加头和尾：位置依次是头部 view、内层适配器的项、尾部 view。
 * 内层适配器的数据变化会转发出来；网格里头尾占满一行。
 */
public class RecyclerWrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** 头尾的 viewType 从这里往下排，避开内层适配器的类型 */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    /**
     * Headers use types MIN_VALUE + i and footers MIN_VALUE / 2 + i. The inner adapter's view
     * types must stay outside these ranges, or its items would be built as headers or footers.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    /**
     * The header and footer lists are stored as given, not copied. Changing them later without a
     * notify call leaves the counts out of step with what the RecyclerView has laid out.
     */
    private final List<View> headerViews;
    private final List<View> footViews;
    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter adapter;

    @SuppressWarnings("rawtypes")
    public RecyclerWrapAdapter(List<View> headerViews, List<View> footViews, RecyclerView.Adapter adapter) {
        this.headerViews = headerViews;
        this.footViews = footViews;
        this.adapter = adapter;
        if (adapter != null) {
            // Example: with 3 headers, an inner insert at position 2 becomes
            // notifyItemRangeInserted(5, count) on the wrapper.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // A move is reported as a full refresh rather than shifted, so move animations
                    // are lost.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public int getHeadersCount() {
        return headerViews.size();
    }

    public int getFootersCount() {
        return footViews.size();
    }

    private int getInnerCount() {
        // A null inner adapter counts as zero items, so only headers and footers show.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getInnerCount() + getFootersCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeadersCount();
        if (position < headers) {
            return TYPE_HEADER + position;
        }
        int inner = position - headers;
        if (inner < getInnerCount()) {
            return adapter.getItemViewType(inner);
        }
        // Example: with 2 headers and 5 inner items, position 8 gives inner 6 and footer index 6 −
        // 5 = 1, so the type is TYPE_FOOTER + 1.
        return TYPE_FOOTER + inner - getInnerCount();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reverses getItemViewType: TYPE_HEADER + i maps back to headerViews.get(i). The same view
        // object is reused, so each header yields at most one holder at a time.
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + getHeadersCount()) {
            return new FixedHolder(detach(headerViews.get(viewType - TYPE_HEADER)));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + getFootersCount()) {
            return new FixedHolder(detach(footViews.get(viewType - TYPE_FOOTER)));
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int inner = position - getHeadersCount();
        // Header and footer holders are never rebound. Their view is shown as it was supplied.
        if (!(holder instanceof FixedHolder) && inner >= 0 && inner < getInnerCount()) {
            adapter.onBindViewHolder(holder, inner);
        }
    }

    @Override
    public long getItemId(int position) {
        int inner = position - getHeadersCount();
        if (adapter != null && inner >= 0 && inner < getInnerCount()) {
            return adapter.getItemId(inner);
        }
        // Headers and footers report NO_ID, so with stable ids on, only inner items carry ids.
        return RecyclerView.NO_ID;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: in a 3-span grid, a header or footer takes all 3 spans and an inner
                    // item takes 1. This replaces any SpanSizeLookup set earlier.
                    return isFixed(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // In a StaggeredGridLayoutManager, only header and footer holders are marked full span,
        // when they attach.
        if (holder instanceof FixedHolder && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    private boolean isFixed(int position) {
        // True for any position before the inner items or at or after their end, which are the
        // header and footer slots.
        return position < getHeadersCount() || position >= getHeadersCount() + getInnerCount();
    }

    /** 头尾 view 可能还挂在旧的父布局上，先取下来 */
    private static View detach(View view) {
        // A view that still has a parent cannot be added to another one, so it is removed from its
        // old parent before being wrapped in a new holder.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    private static class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }
}
