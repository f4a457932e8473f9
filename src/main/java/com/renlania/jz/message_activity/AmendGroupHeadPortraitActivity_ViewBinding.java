/*
 * Connects AmendGroupHeadPortraitActivity's two view fields to views found under a source view.
 * Each click goes through a debouncing listener into the activity's OnClick. The views are looked
 * up when the constructor runs, so the activity's content must already be set. unbind reverses
 * every field assignment and listener exactly once.
 */
package com.renlania.jz.message_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlania.jz.R;

public class AmendGroupHeadPortraitActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null, which marks the bindings as cleared.
   */
  private AmendGroupHeadPortraitActivity target;

  /**
   * Holds the return_iv view so unbind can remove its click listener after the target's field is
   * cleared.
   */
  private View view2131363567;

  private View view2131362115;

  public AmendGroupHeadPortraitActivity_ViewBinding(AmendGroupHeadPortraitActivity target) {
    // Searches from the window's decor view, so any id in the activity's content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public AmendGroupHeadPortraitActivity_ViewBinding(final AmendGroupHeadPortraitActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is missing. The message string
    // names the field and the method for that error.
    view = Utils.findRequiredView(source, R.id.return_iv, "field 'return_iv' and method 'OnClick'");
    target.return_iv = Utils.castView(view, R.id.return_iv, "field 'return_iv'", ImageView.class);
    view2131363567 = view;
    // DebouncingOnClickListener ignores extra clicks that come before the current one is released,
    // so a fast double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_head_portrait_tv, "field 'change_head_portrait_tv' and method 'OnClick'");
    target.change_head_portrait_tv = Utils.castView(view, R.id.change_head_portrait_tv, "field 'change_head_portrait_tv'", TextView.class);
    view2131362115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AmendGroupHeadPortraitActivity target = this.target;
    // A second unbind call fails here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.return_iv = null;
    target.change_head_portrait_tv = null;

    view2131363567.setOnClickListener(null);
    view2131363567 = null;
    view2131362115.setOnClickListener(null);
    view2131362115 = null;
  }
}
