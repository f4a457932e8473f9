/*
 * Binds the video screen's four icons to its fields and routes all their clicks to its OnClick
 * through debouncing listeners, keeping a private reference to each view. unbind nulls the four
 * fields, then uses the kept references to detach the listeners. It may run only once, because a
 * second call throws. The one-argument constructor searches the window's decor view, so it must
 * run after the content view is set.
 */
package com.renlania.jz.find_activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlania.jz.R;

public class FindVideoActivity_ViewBinding implements Unbinder {
  private FindVideoActivity target;

  private View returnIvView;
  private View attentionBtnIvView;
  private View likeImageIvView;
  private View commentImageIvView;

  @UiThread
  public FindVideoActivity_ViewBinding(FindVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindVideoActivity_ViewBinding(final FindVideoActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if the id is missing, and castView on the
    // next line throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.return_iv, "field 'return_iv' and method 'OnClick'");
    target.return_iv = Utils.castView(view, R.id.return_iv, "field 'return_iv'", ImageView.class);
    returnIvView = view;
    // The listener captures target, and the debounce drops a tap that arrives right after a
    // handled one before it reaches OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.attention_btn_iv, "field 'attention_btn_iv' and method 'OnClick'");
    target.attention_btn_iv = Utils.castView(view, R.id.attention_btn_iv, "field 'attention_btn_iv'", ImageView.class);
    attentionBtnIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.like_image_iv, "field 'like_image_iv' and method 'OnClick'");
    target.like_image_iv = Utils.castView(view, R.id.like_image_iv, "field 'like_image_iv'", ImageView.class);
    likeImageIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_image_iv, "field 'comment_image_iv' and method 'OnClick'");
    target.comment_image_iv = Utils.castView(view, R.id.comment_image_iv, "field 'comment_image_iv'", ImageView.class);
    commentImageIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindVideoActivity target = this.target;
    // A repeated unbind throws here, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.return_iv = null;
    target.attention_btn_iv = null;
    target.like_image_iv = null;
    target.comment_image_iv = null;

    // Detaching matters because each listener holds target. Left in place, a surviving view would
    // keep the activity reachable.
    returnIvView.setOnClickListener(null);
    returnIvView = null;
    attentionBtnIvView.setOnClickListener(null);
    attentionBtnIvView = null;
    likeImageIvView.setOnClickListener(null);
    likeImageIvView = null;
    commentImageIvView.setOnClickListener(null);
    commentImageIvView = null;
  }
}
