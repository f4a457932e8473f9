/*
 * Binds FirstPageSelectCityActivity's back button, city label and city grid from the layout, and
 * sends clicks on the first two to its onClick. It keeps the clicked views privately so unbind can
 * remove their listeners. unbind nulls all three activity fields and may be called only once.
 */
package com.renlania.jz.night_store_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlania.jz.R;

public class FirstPageSelectCityActivity_ViewBinding implements Unbinder {
  private FirstPageSelectCityActivity target;

  private View ivBackClickView;
  private View tvCityNameClickView;

  public FirstPageSelectCityActivity_ViewBinding(FirstPageSelectCityActivity owner) {
    // Resolves views under the window decor view, so the content view must be set before this
    // runs.
    this(owner, owner.getWindow().getDecorView());
  }

  public FirstPageSelectCityActivity_ViewBinding(final FirstPageSelectCityActivity target,
      View source) {
    this.target = target;

    View view;
    // rlvCity has no click handler, so it is only found and cast, with no listener and no stored
    // view.
    target.rlvCity = Utils.findRequiredViewAsType(source, R.id.rlv_city, "field 'rlvCity'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // Debounced forwarding into onClick, which tells the back button and the label apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A missing label or a view that is not a TextView throws here, with the quoted description.
    view = Utils.findRequiredView(source, R.id.tv_city_name, "field 'tvCityName' and method 'onClick'");
    target.tvCityName = Utils.castView(view, R.id.tv_city_name, "field 'tvCityName'", TextView.class);
    tvCityNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FirstPageSelectCityActivity target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvCity = null;
    target.ivBack = null;
    target.tvCityName = null;

    // Removing the listeners drops the anonymous classes holding the activity.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    tvCityNameClickView.setOnClickListener(null);
    tvCityNameClickView = null;
  }
}
