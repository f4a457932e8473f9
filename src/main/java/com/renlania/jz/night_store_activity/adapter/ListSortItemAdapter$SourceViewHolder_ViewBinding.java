/*
 * Links a ListSortItemAdapter.SourceViewHolder to its option layout. The constructor looks up the
 * tv_name TextView by id and assigns it to the holder, failing if it is absent or has another
 * type. unbind clears the field and throws if called twice.
 */
package com.renlania.jz.night_store_activity.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlania.jz.R;

public class ListSortItemAdapter$SourceViewHolder_ViewBinding implements Unbinder {
    private ListSortItemAdapter.SourceViewHolder target;

    public ListSortItemAdapter$SourceViewHolder_ViewBinding(ListSortItemAdapter.SourceViewHolder target, View source) {
        this.target = target;

        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    }

    @Override
    public void unbind() {
        ListSortItemAdapter.SourceViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_name = null;
    }
}
