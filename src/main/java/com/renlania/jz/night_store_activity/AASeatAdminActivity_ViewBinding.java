/*
 * Binds AASeatAdminActivity's two annotated image views from the layout and sends their clicks to
 * its onClick. It keeps each clicked view privately so unbind can remove the listener. unbind
 * nulls the activity fields and works only once.
 */
package com.renlania.jz.night_store_activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlania.jz.R;

public class AASeatAdminActivity_ViewBinding implements Unbinder {
  private AASeatAdminActivity target;

  private View returnIvClickView;
  private View launchShareClickView;

  public AASeatAdminActivity_ViewBinding(AASeatAdminActivity owner) {
    // Looks up views under the window decor view, so the content view must already be set.
    this(owner, owner.getWindow().getDecorView());
  }

  public AASeatAdminActivity_ViewBinding(final AASeatAdminActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view that is not an ImageView throws, with the quoted description in the
    // message.
    view = Utils.findRequiredView(source, R.id.return_iv, "field 'return_iv' and method 'onClick'");
    target.return_iv = Utils.castView(view, R.id.return_iv, "field 'return_iv'", ImageView.class);
    returnIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.launch_share_the_bill_iv, "field 'launch_share_the_bill_iv' and method 'onClick'");
    target.launch_share_the_bill_iv = Utils.castView(view, R.id.launch_share_the_bill_iv, "field 'launch_share_the_bill_iv'", ImageView.class);
    launchShareClickView = view;
    // Both listeners call the same onClick, which tells them apart by id; repeated rapid clicks
    // are debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AASeatAdminActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.return_iv = null;
    target.launch_share_the_bill_iv = null;

    // Removing the listeners drops the anonymous classes that hold target.
    returnIvClickView.setOnClickListener(null);
    returnIvClickView = null;
    launchShareClickView.setOnClickListener(null);
    launchShareClickView = null;
  }
}
