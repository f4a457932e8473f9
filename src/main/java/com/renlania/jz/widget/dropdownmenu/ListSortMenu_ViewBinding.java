/*
 * Looks up the filter menu's list, range slider and content view, and wires three clicks through
 * ButterKnife's debouncing listener, which drops rapid repeat taps: tv_reset calls reset, iv_ok
 * calls ok and view_bg calls onClick. Each clicked view is kept in a field so unbind can remove
 * its listener; unbind then clears the bound fields and throws if it is called a second time.
 */
package com.renlania.jz.widget.dropdownmenu;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlania.jz.R;
import com.renlania.jz.util.DoubleSlideSeekBar;
import com.renlania.jz.widget.MaxHeightRecyclerView;

public class ListSortMenu_ViewBinding implements Unbinder {
  private ListSortMenu target;

  private View view7f0a09e8;

  private View view7f0a0339;

  private View view7f0a06f7;

  public ListSortMenu_ViewBinding(final ListSortMenu target, View source) {
    this.target = target;

    View view;
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'mRecy'", MaxHeightRecyclerView.class);
    target.withoutrule = Utils.findRequiredViewAsType(source, R.id.doubleslide_withoutrule, "field 'withoutrule'", DoubleSlideSeekBar.class);
    target.ll_content = Utils.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    // The reset view: its click restores the default range and clears the selected options.
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'reset'");
    view7f0a09e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset(p0);
      }
    });
    // The confirm view: its click reports the filter to the listener and dismisses.
    view = Utils.findRequiredView(source, R.id.iv_ok, "method 'ok'");
    view7f0a0339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ok(p0);
      }
    });
    // The background view: its click closes the menu through closeAnimation.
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
    ListSortMenu target = this.target;
    // The first unbind nulls target, so any later call fails here before touching the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecy = null;
    target.withoutrule = null;
    target.ll_content = null;

    // Each clicked view has its listener removed and its field cleared.
    view7f0a09e8.setOnClickListener(null);
    view7f0a09e8 = null;
    view7f0a0339.setOnClickListener(null);
    view7f0a0339 = null;
    view7f0a06f7.setOnClickListener(null);
    view7f0a06f7 = null;
  }
}
