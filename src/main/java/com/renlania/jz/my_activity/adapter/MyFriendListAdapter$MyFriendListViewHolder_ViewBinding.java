/*
 * Stores the ImageView iv_logo and the TextView tv_name from an item view in the holder's fields
 * of the same names, and nulls them on unbind.
 */
package com.renlania.jz.my_activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlania.jz.R;

public class MyFriendListAdapter$MyFriendListViewHolder_ViewBinding implements Unbinder {
  private MyFriendListAdapter.MyFriendListViewHolder target;

  @UiThread
  public MyFriendListAdapter$MyFriendListViewHolder_ViewBinding(
      MyFriendListAdapter.MyFriendListViewHolder target, View source) {
    this.target = target;

    // Both lookups are required: a missing id or a wrong widget type raises an exception.
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  public void unbind() {
    MyFriendListAdapter.MyFriendListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of touching the holder
    // again.
    this.target = null;

    target.iv_logo = null;
    target.tv_name = null;
  }
}
