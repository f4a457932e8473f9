/*
 * Finds the container view with id fragment_list in the source view and assigns it to the
 * fragment's field. unbind then clears that field and throws if called a second time.
 */
package com.renlania.jz.find_activity.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlania.jz.R;

public class AttentionFragment_ViewBinding implements Unbinder {
  private AttentionFragment target;

  public AttentionFragment_ViewBinding(AttentionFragment target, View source) {
    this.target = target;

    target.fragment_list = Utils.findRequiredView(source, R.id.fragment_list, "field 'fragment_list'");
  }

  @Override
  public void unbind() {
    AttentionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragment_list = null;
  }
}
