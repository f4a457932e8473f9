/*
 * Looks up the ImageView with id iv_picture in an item view, stores it in the holder's iv_picture
 * field, and clears that field again on unbind.
 */
package com.renlania.jz.my_activity.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlania.jz.R;

public class LookDynamicAdapter$LookDynamicViewHolder_ViewBinding implements Unbinder {
  private LookDynamicAdapter.LookDynamicViewHolder target;

  @UiThread
  public LookDynamicAdapter$LookDynamicViewHolder_ViewBinding(
      LookDynamicAdapter.LookDynamicViewHolder target, View source) {
    this.target = target;

    target.iv_picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'iv_picture'", ImageView.class);
  }

  @Override
  public void unbind() {
    LookDynamicAdapter.LookDynamicViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_picture = null;
  }
}
