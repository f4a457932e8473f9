/*
 * Fills the iv and tv_name fields of IntelligentDistrictAdapter.SourceViewHolder from a row view
 * and clears them on unbind. Both lookups are required, so a missing id or a view of the wrong
 * type fails with an exception naming the field. unbind works only once.
 */
package com.renlania.jz.night_store_activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlania.jz.R;

public class IntelligentDistrictAdapter$SourceViewHolder_ViewBinding implements Unbinder {
  private IntelligentDistrictAdapter.SourceViewHolder target;

  @UiThread
  public IntelligentDistrictAdapter$SourceViewHolder_ViewBinding(
      IntelligentDistrictAdapter.SourceViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view cannot be cast to ImageView.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntelligentDistrictAdapter.SourceViewHolder target = this.target;
    // target was cleared by the first call, so a repeated unbind ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv_name = null;
  }
}
