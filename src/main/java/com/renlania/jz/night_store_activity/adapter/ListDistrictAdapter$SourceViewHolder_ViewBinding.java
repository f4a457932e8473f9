/*
 * Fills tv_name of ListDistrictAdapter.SourceViewHolder from a row view and clears it on unbind.
 * The lookup is required, and unbind may run only once.
 */
package com.renlania.jz.night_store_activity.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlania.jz.R;

public class ListDistrictAdapter$SourceViewHolder_ViewBinding implements Unbinder {
  private ListDistrictAdapter.SourceViewHolder target;

  @UiThread
  public ListDistrictAdapter$SourceViewHolder_ViewBinding(ListDistrictAdapter.SourceViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming field tv_name, if the id is missing or the view is not a TextView.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListDistrictAdapter.SourceViewHolder target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
  }
}
