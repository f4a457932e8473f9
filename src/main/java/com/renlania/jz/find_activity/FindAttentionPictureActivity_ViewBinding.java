/*
 * Connects FindAttentionPictureActivity's annotated fields to views found under a root view, and
 * sends clicks on five of those views to its OnClick. The one-argument constructor uses the
 * activity window's decor view as the root. Each lookup uses the field name in its error message
 * if the view is missing or has the wrong type. unbind nulls the fields and removes the listeners
 * it added, and a second call throws because target is already null.
 */
package com.renlania.jz.find_activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlania.jz.R;
import com.shehuan.niv.NiceImageView;

public class FindAttentionPictureActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so a repeated unbind can be detected.
   */
  private FindAttentionPictureActivity target;

  /**
   * Keeps the return_iv view, like the four fields below keep the other clicked views, so unbind
   * can still remove their listeners after it has nulled the activity's fields.
   */
  private View view7f0a06ef;

  private View view7f0a0449;

  private View view7f0a01dd;

  private View view7f0a0304;

  private View view7f0a03f1;

  public FindAttentionPictureActivity_ViewBinding(FindAttentionPictureActivity target) {
    // The decor view is the top of the window's view tree, so every id in the layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  public FindAttentionPictureActivity_ViewBinding(final FindAttentionPictureActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so a failed lookup reports both.
    view = Utils.findRequiredView(source, R.id.return_iv, "field 'return_iv' and method 'OnClick'");
    target.return_iv = Utils.castView(view, R.id.return_iv, "field 'return_iv'", ImageView.class);
    view7f0a06ef = view;
    // The debouncing listener ignores a click that comes right after another one, so a fast double
    // tap reaches OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logo_iv, "field 'logo_iv' and method 'OnClick'");
    target.logo_iv = Utils.castView(view, R.id.logo_iv, "field 'logo_iv'", NiceImageView.class);
    view7f0a0449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The follow button gets no click listener here; the activity's setData installs it.
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.attention_btn_iv = Utils.findRequiredViewAsType(source, R.id.attention_btn_iv, "field 'attention_btn_iv'", ImageView.class);
    // et_input is routed to OnClick, but the switch there has no case for it, so the click has no
    // effect.
    view = Utils.findRequiredView(source, R.id.et_input, "field 'et_input' and method 'OnClick'");
    target.et_input = Utils.castView(view, R.id.et_input, "field 'et_input'", EditText.class);
    view7f0a01dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rl_comment_list = Utils.findRequiredViewAsType(source, R.id.rl_comment_list, "field 'rl_comment_list'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_comment, "field 'iv_comment' and method 'OnClick'");
    target.iv_comment = Utils.castView(view, R.id.iv_comment, "field 'iv_comment'", ImageView.class);
    view7f0a0304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_post_like_number = Utils.findRequiredViewAsType(source, R.id.tv_post_like_number, "field 'tv_post_like_number'", TextView.class);
    target.tv_comment_number = Utils.findRequiredViewAsType(source, R.id.tv_comment_number, "field 'tv_comment_number'", TextView.class);
    // The like icon's click reaches the like branch of OnClick, which returns early while the
    // adapter has no data.
    view = Utils.findRequiredView(source, R.id.like_image_iv, "field 'like_image_iv' and method 'OnClick'");
    target.like_image_iv = Utils.castView(view, R.id.like_image_iv, "field 'like_image_iv'", ImageView.class);
    view7f0a03f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindAttentionPictureActivity target = this.target;
    // Guards against a second call, which would otherwise hit null view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields stops the activity from holding views after the bindings are
    // released.
    target.return_iv = null;
    target.logo_iv = null;
    target.tv_username = null;
    target.attention_btn_iv = null;
    target.et_input = null;
    target.rl_comment_list = null;
    target.iv_comment = null;
    target.tv_post_like_number = null;
    target.tv_comment_number = null;
    target.like_image_iv = null;

    // The saved references are used here because the activity's fields have already been set to
    // null above.
    view7f0a06ef.setOnClickListener(null);
    view7f0a06ef = null;
    view7f0a0449.setOnClickListener(null);
    view7f0a0449 = null;
    view7f0a01dd.setOnClickListener(null);
    view7f0a01dd = null;
    view7f0a0304.setOnClickListener(null);
    view7f0a0304 = null;
    view7f0a03f1.setOnClickListener(null);
    view7f0a03f1 = null;
  }
}
