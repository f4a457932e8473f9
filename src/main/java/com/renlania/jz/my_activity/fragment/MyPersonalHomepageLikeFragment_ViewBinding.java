/*
 * Assigns the RelativeLayout found under the given root view to the fragment's rl_like_ds field,
 * and clears that field in unbind.
 */
package com.renlania.jz.my_activity.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlania.jz.R;

public class MyPersonalHomepageLikeFragment_ViewBinding implements Unbinder {
  private MyPersonalHomepageLikeFragment target;

  public MyPersonalHomepageLikeFragment_ViewBinding(MyPersonalHomepageLikeFragment target,
      View source) {
    this.target = target;

    target.rl_like_ds = Utils.findRequiredViewAsType(source, R.id.rl_like_ds, "field 'rl_like_ds'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyPersonalHomepageLikeFragment target = this.target;
    // After the first unbind target is already null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_like_ds = null;
  }
}
