/*
 * Assigns the RelativeLayout found under the given root view to the fragment's rl_dynamic field,
 * and clears that field again in unbind.
 */
package com.renlania.jz.my_activity.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlania.jz.R;

public class DynamicStateFragment_ViewBinding implements Unbinder {
  private DynamicStateFragment target;

  public DynamicStateFragment_ViewBinding(DynamicStateFragment target, View source) {
    this.target = target;

    target.rl_dynamic = Utils.findRequiredViewAsType(source, R.id.rl_dynamic, "field 'rl_dynamic'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DynamicStateFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_dynamic = null;
  }
}
