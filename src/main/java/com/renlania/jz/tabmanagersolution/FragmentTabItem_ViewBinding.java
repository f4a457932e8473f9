/*
 * Binds five FragmentTabItem fields to views found by id under a given root view. The constructor
 * looks each view up and casts it to the field's type. unbind then clears those fields and drops
 * the target. The constructor must run after the fragment's layout is inflated, and unbind may be
 * called only once per binding.
 */
package com.renlania.jz.tabmanagersolution;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlania.jz.R;

/**
 * Wires the fragment's fields to the views of the given layout root.
 */
public class FragmentTabItem_ViewBinding implements Unbinder {
    private FragmentTabItem target;

    public FragmentTabItem_ViewBinding(final FragmentTabItem target, View source) {
        this.target = target;

        // The loading view's id comes from the picture-selection library's R class, not the app's
        // R, so the inflated layout must contain a view with that library id. Each
        // findRequiredViewAsType call throws if the view is missing or has the wrong type.
        target.loading = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.loading, "field 'loading'", ezy.ui.layout.LoadingLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.act_live_source_recycler_view, "field 'mRecyclerView'", com.renlania.jz.tabmanagersolution.widget.WrapRecyclerView.class);
        target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.act_live_source_recycler_view_fl, "field 'ptrClassicFrameLayout'", com.scwang.smart.refresh.layout.SmartRefreshLayout.class);
        target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.classicsHeader, "field 'classicsHeader'", com.scwang.smart.refresh.header.ClassicsHeader.class);
        target.mViewRoot = Utils.findRequiredViewAsType(source, R.id.absl_root, "field 'mViewRoot'", android.view.View.class);
    }

    @Override
    public void unbind() {
        FragmentTabItem target = this.target;
        // Clearing target first makes any second unbind throw here rather than touch a fragment
        // that has already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loading = null;
        target.mRecyclerView = null;
        target.ptrClassicFrameLayout = null;
        target.classicsHeader = null;
        target.mViewRoot = null;
    }
}
