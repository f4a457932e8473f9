/*
 * Binds GoodFriendSetActivity's return_iv, nickname_rl and cancel_attention_tv fields to views
 * under a source view. Each view gets a debouncing listener that calls the activity's OnClick. The
 * views are looked up when the constructor runs, so the content view must already be set. unbind
 * clears the three fields and listeners in the order they were bound, and is allowed only once.
 */
package com.renlania.jz.message_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlania.jz.R;

public class GoodFriendSetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, and this null value is what blocks a second unbind.
   */
  private GoodFriendSetActivity target;

  private View view2131363567;

  /**
   * Keeps the nickname row so its listener can be removed in unbind. The field name is used as it
   * stands.
   */
  private View view2131363048;

  private View view2131362094;

  public GoodFriendSetActivity_ViewBinding(GoodFriendSetActivity target) {
    // Searches from the decor view, so all three ids must be present in the activity's content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public GoodFriendSetActivity_ViewBinding(final GoodFriendSetActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.return_iv, "field 'return_iv' and method 'OnClick'");
    target.return_iv = Utils.castView(view, R.id.return_iv, "field 'return_iv'", ImageView.class);
    view2131363567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Fails with a message naming nickname_rl and OnClick if the layout has no such id or its view
    // is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.nickname_rl, "field 'nickname_rl' and method 'OnClick'");
    target.nickname_rl = Utils.castView(view, R.id.nickname_rl, "field 'nickname_rl'", RelativeLayout.class);
    view2131363048 = view;
    // Debouncing stops one fast double tap on the nickname row from opening two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_attention_tv, "field 'cancel_attention_tv' and method 'OnClick'");
    target.cancel_attention_tv = Utils.castView(view, R.id.cancel_attention_tv, "field 'cancel_attention_tv'", TextView.class);
    view2131362094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodFriendSetActivity target = this.target;
    // The target is copied to a local first, so its fields can still be cleared after this.target
    // is set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.return_iv = null;
    target.nickname_rl = null;
    target.cancel_attention_tv = null;

    // Removing the listeners drops the anonymous listeners' references to the old target.
    view2131363567.setOnClickListener(null);
    view2131363567 = null;
    view2131363048.setOnClickListener(null);
    view2131363048 = null;
    view2131362094.setOnClickListener(null);
    view2131362094 = null;
  }
}
