/*
 * Links a ListSortAdapter.SourceViewHolder to its row layout. The constructor finds the tv_name
 * TextView and the recy RecyclerView by id and stores them on the holder. unbind nulls both
 * fields, and a second unbind throws because target is already null.
 */
package com.renlania.jz.night_store_activity.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlania.jz.R;

public class ListSortAdapter$SourceViewHolder_ViewBinding implements Unbinder {
    private ListSortAdapter.SourceViewHolder target;

    public ListSortAdapter$SourceViewHolder_ViewBinding(ListSortAdapter.SourceViewHolder target, View source) {
        this.target = target;

        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        // SourceViewHolder calls methods on recy right after its super constructor, so this field
        // must already be set by the time that constructor returns.
        target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ListSortAdapter.SourceViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_name = null;
        target.recy = null;
    }
}
