/*
 * Binds a HeaderBar's child views and its back-button click handler from a source view, and later
 * releases them. The constructor looks up each required view by id into the target's fields. It
 * wires iv_back to target.back through a debouncing listener and keeps that view in
 * view2131362542. Calling unbind once afterwards clears the fields and removes the listener.
 */
package com.renlania.jz.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.rong.imkit.R;

public class HeaderBar_ViewBinding implements Unbinder {
  private HeaderBar target;

  private View view2131362542;

  public HeaderBar_ViewBinding(HeaderBar target) {
    // Uses the header itself as the root to search, so every bound id must lie inside the
    // HeaderBar's own view hierarchy.
    this(target, target);
  }

  public HeaderBar_ViewBinding(final HeaderBar target, View source) {
    this.target = target;

    View view;
    // This id comes from io.rong.imkit.R while the other views use com.renlania.jz.R, so the header
    // layout must define an id with that name.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, com.renlania.jz.R.id.tv_right, "field 'tv_right'", TextView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, com.renlania.jz.R.id.iv_right, "field 'iv_right'", AppCompatImageView.class);
    // The back view is fetched untyped first, so the same instance can be cast into iv_back, given
    // the click listener and kept for clearing that listener in unbind.
    view = Utils.findRequiredView(source, com.renlania.jz.R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, com.renlania.jz.R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131362542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    target.header_content = Utils.findRequiredView(source, com.renlania.jz.R.id.header_content, "field 'header_content'");
  }

  @Override
  public void unbind() {
    HeaderBar target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_right = null;
    target.iv_right = null;
    target.iv_back = null;
    target.header_content = null;

    view2131362542.setOnClickListener(null);
    view2131362542 = null;
  }
}
