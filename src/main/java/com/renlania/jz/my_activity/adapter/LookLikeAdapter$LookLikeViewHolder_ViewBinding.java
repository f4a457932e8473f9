/*
 * Finds the ImageView with id iv_picture in an item view, assigns it to the holder's iv_picture
 * field, and drops that reference on unbind.
 */
package com.renlania.jz.my_activity.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlania.jz.R;

public class LookLikeAdapter$LookLikeViewHolder_ViewBinding implements Unbinder {
  private LookLikeAdapter.LookLikeViewHolder target;

  @UiThread
  public LookLikeAdapter$LookLikeViewHolder_ViewBinding(LookLikeAdapter.LookLikeViewHolder target,
      View source) {
    this.target = target;

    // Throws if the item layout lacks an iv_picture view or that view is not an ImageView.
    target.iv_picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'iv_picture'", ImageView.class);
  }

  @Override
  public void unbind() {
    LookLikeAdapter.LookLikeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_picture = null;
  }
}
