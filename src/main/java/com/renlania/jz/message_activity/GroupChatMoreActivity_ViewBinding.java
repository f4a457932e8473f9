/*
 * Binds GroupChatMoreActivity's six view fields to views found under a source view. Every view
 * gets a debouncing click listener that calls the activity's single OnClick. The constructor looks
 * up the ids in the order the fields are declared here and throws on the first one that is missing
 * or has the wrong type. unbind clears all six fields and then all six listeners, and may run only
 * once per binding.
 */
package com.renlania.jz.message_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlania.jz.R;

public class GroupChatMoreActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null state is the only guard against a second
   * unbind.
   */
  private GroupChatMoreActivity target;

  /**
   * Each of the six view fields keeps one bound view so unbind can remove that view's listener.
   * The names are used as they stand.
   */
  private View view2131363567;

  private View view2131363048;

  private View view2131361989;

  private View view2131363259;

  private View view2131362189;

  private View view2131362509;

  public GroupChatMoreActivity_ViewBinding(GroupChatMoreActivity target) {
    // The decor view is the search root, so setContentView must already have run for the activity.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * If a lookup fails partway, the fields bound before it keep their values and their listeners,
   * and the constructor does not return.
   */
  public GroupChatMoreActivity_ViewBinding(final GroupChatMoreActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup throws with this message if return_iv is absent, so a layout change that
    // drops an id shows up as soon as the screen opens.
    view = Utils.findRequiredView(source, R.id.return_iv, "field 'return_iv' and method 'OnClick'");
    target.return_iv = Utils.castView(view, R.id.return_iv, "field 'return_iv'", ImageView.class);
    view2131363567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nickname_rl, "field 'nickname_rl' and method 'OnClick'");
    target.nickname_rl = Utils.castView(view, R.id.nickname_rl, "field 'nickname_rl'", RelativeLayout.class);
    view2131363048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The head portrait row forwards its click to OnClick, which opens
    // AmendGroupHeadPortraitActivity.
    view = Utils.findRequiredView(source, R.id.amend_head_portrait_rl, "field 'amend_head_portrait_rl' and method 'OnClick'");
    target.amend_head_portrait_rl = Utils.castView(view, R.id.amend_head_portrait_rl, "field 'amend_head_portrait_rl'", RelativeLayout.class);
    view2131361989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qr_code_rl, "field 'qr_code_rl' and method 'OnClick'");
    target.qr_code_rl = Utils.castView(view, R.id.qr_code_rl, "field 'qr_code_rl'", RelativeLayout.class);
    view2131363259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The delete-exit view is cast to TextView. If the layout declares a different view type under
    // this id, castView fails with a message naming delete_exit_tv.
    view = Utils.findRequiredView(source, R.id.delete_exit_tv, "field 'delete_exit_tv' and method 'OnClick'");
    target.delete_exit_tv = Utils.castView(view, R.id.delete_exit_tv, "field 'delete_exit_tv'", TextView.class);
    view2131362189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.incite_ll, "field 'incite_ll' and method 'OnClick'");
    target.incite_ll = Utils.castView(view, R.id.incite_ll, "field 'incite_ll'", LinearLayout.class);
    view2131362509 = view;
    // The incite row is cast to LinearLayout, unlike the other rows, which are RelativeLayouts.
    // The cast must match the layout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupChatMoreActivity target = this.target;
    // Throws IllegalStateException on a repeated call, because the first call has already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's field references before the listeners below are removed.
    target.return_iv = null;
    target.nickname_rl = null;
    target.amend_head_portrait_rl = null;
    target.qr_code_rl = null;
    target.delete_exit_tv = null;
    target.incite_ll = null;

    // Setting each listener to null breaks the link from the view back to the anonymous listener
    // that holds target. The saved fields are then set to null as well.
    view2131363567.setOnClickListener(null);
    view2131363567 = null;
    view2131363048.setOnClickListener(null);
    view2131363048 = null;
    view2131361989.setOnClickListener(null);
    view2131361989 = null;
    view2131363259.setOnClickListener(null);
    view2131363259 = null;
    view2131362189.setOnClickListener(null);
    view2131362189 = null;
    view2131362509.setOnClickListener(null);
    view2131362509 = null;
  }
}
