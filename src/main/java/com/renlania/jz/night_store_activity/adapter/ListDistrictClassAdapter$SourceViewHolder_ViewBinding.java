/*
 * Links a ListDistrictClassAdapter.SourceViewHolder to its row layout. The constructor finds the
 * tv_name TextView in the given view and stores it on the holder. If that view is missing or is
 * another type, the lookup fails. unbind sets the field back to null.
 */
package com.renlania.jz.night_store_activity.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlania.jz.R;

public class ListDistrictClassAdapter$SourceViewHolder_ViewBinding implements Unbinder {
    private ListDistrictClassAdapter.SourceViewHolder target;

    public ListDistrictClassAdapter$SourceViewHolder_ViewBinding(ListDistrictClassAdapter.SourceViewHolder target, View source) {
        this.target = target;

        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    }

    @Override
    public void unbind() {
        ListDistrictClassAdapter.SourceViewHolder target = this.target;
        // target is nulled before the field is cleared, so a second unbind call on the same
        // binding throws instead of touching the holder again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_name = null;
    }
}
