/*
 * Binds the friend list screen's views to MyFriendListActivity fields with ButterKnife's Utils
 * lookups and sends clicks on tv_set_name and iv_return to the activity's OnClick. The
 * one-argument constructor searches the window's decor view, so the activity's content must
 * already be set. unbind reverses the work and may run only once per binding.
 */
package com.renlania.jz.my_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlania.jz.R;

public class MyFriendListActivity_ViewBinding implements Unbinder {
  private MyFriendListActivity target;

  /**
   * view7f0b07b5 keeps the tv_set_name view so unbind can still remove its click listener after
   * the activity field is cleared.
   */
  private View view7f0b07b5;

  private View view7f0b01bc;

  public MyFriendListActivity_ViewBinding(MyFriendListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyFriendListActivity_ViewBinding(final MyFriendListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_set_name, "field 'tv_set_name' and method 'OnClick'");
    target.tv_set_name = Utils.castView(view, R.id.tv_set_name, "field 'tv_set_name'", TextView.class);
    view7f0b07b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'iv_return' and method 'OnClick'");
    target.iv_return = Utils.castView(view, R.id.iv_return, "field 'iv_return'", ImageView.class);
    view7f0b01bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rl_friend_list = Utils.findRequiredViewAsType(source, R.id.rl_friend_list, "field 'rl_friend_list'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyFriendListActivity target = this.target;
    // this.target is nulled right after this check, so a second unbind throws here instead of
    // touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_set_name = null;
    target.iv_return = null;
    target.rl_friend_list = null;

    view7f0b07b5.setOnClickListener(null);
    view7f0b07b5 = null;
    view7f0b01bc.setOnClickListener(null);
    view7f0b01bc = null;
  }
}
