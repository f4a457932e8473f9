/*
 * Connects MyOrderActivity's search box, return icon, tab strip and ViewPager2 to the views in a
 * root view and makes the return icon call the activity's onClick. The activity's init
 * dereferences these fields, so they must be bound before it runs. unbind clears the four fields
 * and the listener, and throws if called again.
 */
package com.renlania.jz.my_activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.renlania.jz.R;

public class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  private View view7f0b0384;

  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyOrderActivity_ViewBinding(final MyOrderActivity target, View source) {
    this.target = target;

    View view;
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.my_order_return_iv, "field 'my_order_return_iv' and method 'onClick'");
    target.my_order_return_iv = Utils.castView(view, R.id.my_order_return_iv, "field 'my_order_return_iv'", ImageView.class);
    // view7f0b0384 is the only view given a listener here, and it is kept so unbind can detach it.
    view7f0b0384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_my_order, "field 'tabLayout'", TabLayout.class);
    target.viewPagerView = Utils.findRequiredViewAsType(source, R.id.view_pager_my_order, "field 'viewPagerView'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    MyOrderActivity target = this.target;
    // target is nulled just after this check, so a second call throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearch = null;
    target.my_order_return_iv = null;
    target.tabLayout = null;
    target.viewPagerView = null;

    view7f0b0384.setOnClickListener(null);
    view7f0b0384 = null;
  }
}
