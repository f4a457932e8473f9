/*
 * Looks up the district menu's two MaxHeightRecyclerViews and its content view in the inflated
 * layout, and sends background clicks to the menu's onClick through ButterKnife's debouncing
 * listener, which drops rapid repeat taps. unbind undoes all of this, and a second call throws.
 */
package com.renlania.jz.widget.dropdownmenu;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlania.jz.R;
import com.renlania.jz.widget.MaxHeightRecyclerView;

public class ListDistrictMenu_ViewBinding implements Unbinder {
  private ListDistrictMenu target;

  private View view7f0a06f7;

  public ListDistrictMenu_ViewBinding(final ListDistrictMenu target, View source) {
    this.target = target;

    View view;
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'mRecy'", MaxHeightRecyclerView.class);
    target.mRecy2 = Utils.findRequiredViewAsType(source, R.id.recy_2, "field 'mRecy2'", MaxHeightRecyclerView.class);
    target.ll_content = Utils.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    // Kept in a field so unbind can remove the click listener from the same view.
    view = Utils.findRequiredView(source, R.id.view_bg, "method 'onClick'");
    view7f0a06f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ListDistrictMenu target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecy = null;
    target.mRecy2 = null;
    target.ll_content = null;

    view7f0a06f7.setOnClickListener(null);
    view7f0a06f7 = null;
  }
}
