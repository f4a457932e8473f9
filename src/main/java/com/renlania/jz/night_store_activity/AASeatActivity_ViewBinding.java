/*
 * Connects AASeatActivity's three annotated views to the layout and routes their clicks into its
 * onClick, then undoes this in unbind. The constructor looks up each required view under the given
 * root, stores it in the activity's field and keeps a private reference so unbind can remove the
 * listener later. unbind works once; a second call throws IllegalStateException. seatTableView is
 * not handled here.
 */
package com.renlania.jz.night_store_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlania.jz.R;

public class AASeatActivity_ViewBinding implements Unbinder {
  private AASeatActivity target;

  private View returnIvClickView;
  private View checkAnOrderClickView;
  private View joinShareClickView;

  /**
   * Uses the window decor view as the root, so the activity's content view must already be set or
   * the required lookups throw.
   */
  public AASeatActivity_ViewBinding(AASeatActivity owner) {
    this(owner, owner.getWindow().getDecorView());
  }

  public AASeatActivity_ViewBinding(final AASeatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the id is absent; castView throws
    // when the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.return_iv, "field 'return_iv' and method 'onClick'");
    target.return_iv = Utils.castView(view, R.id.return_iv, "field 'return_iv'", ImageView.class);
    returnIvClickView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // then forwards to onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_an_order_tv, "field 'check_an_order_tv' and method 'onClick'");
    target.check_an_order_tv = Utils.castView(view, R.id.check_an_order_tv, "field 'check_an_order_tv'", TextView.class);
    checkAnOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.join_share_the_bill_iv, "field 'join_share_the_bill_iv' and method 'onClick'");
    target.join_share_the_bill_iv = Utils.castView(view, R.id.join_share_the_bill_iv, "field 'join_share_the_bill_iv'", ImageView.class);
    joinShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AASeatActivity target = this.target;
    // Clearing target right after the check makes a second unbind call see null and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and removing the listeners drops the references between the views and the
    // activity in both directions.
    target.return_iv = null;
    target.check_an_order_tv = null;
    target.join_share_the_bill_iv = null;

    returnIvClickView.setOnClickListener(null);
    returnIvClickView = null;
    checkAnOrderClickView.setOnClickListener(null);
    checkAnOrderClickView = null;
    joinShareClickView.setOnClickListener(null);
    joinShareClickView = null;
  }
}
