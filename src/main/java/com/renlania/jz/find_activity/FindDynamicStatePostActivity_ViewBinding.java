/*
 * Connects five views in an activity's view tree to the activity's fields and sends each of their
 * clicks to the activity's single OnClick method. The constructor looks each view up by id, casts
 * it to the field's type, stores it on the activity, keeps its own reference and installs a
 * debouncing click listener. unbind undoes both steps and may run only once per instance, because
 * a second call throws. Construction must happen after the activity's content view is set, or the
 * id lookups fail.
 */
package com.renlania.jz.find_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlania.jz.R;

public class FindDynamicStatePostActivity_ViewBinding implements Unbinder {
  private FindDynamicStatePostActivity target;

  private View postPublicityRlView;
  private View findDynamicStatePostReturnIvView;
  private View postIvView;
  private View postGambitRlView;
  private View addLocationRlView;

  @UiThread
  public FindDynamicStatePostActivity_ViewBinding(FindDynamicStatePostActivity target) {
    // Uses the window's decor view as the search root, so the ids may sit anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindDynamicStatePostActivity_ViewBinding(final FindDynamicStatePostActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if the id is absent under source, so a
    // layout missing any of the five views fails at bind time, not on first click.
    view = Utils.findRequiredView(source, R.id.post_publicity_rl, "field 'post_publicity_rl' and method 'OnClick'");
    // Throws if the found view is not a RelativeLayout.
    target.post_publicity_rl = Utils.castView(view, R.id.post_publicity_rl, "field 'post_publicity_rl'", RelativeLayout.class);
    // Kept apart from the activity field because unbind clears that field first and still needs
    // the view to remove its listener.
    postPublicityRlView = view;
    // All five listeners call the same OnClick, which tells the views apart by the clicked view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_dynamic_state_post_return_iv, "field 'find_dynamic_state_post_return_iv' and method 'OnClick'");
    target.find_dynamic_state_post_return_iv = Utils.castView(view, R.id.find_dynamic_state_post_return_iv, "field 'find_dynamic_state_post_return_iv'", ImageView.class);
    findDynamicStatePostReturnIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_iv, "field 'post_iv' and method 'OnClick'");
    target.post_iv = Utils.castView(view, R.id.post_iv, "field 'post_iv'", ImageView.class);
    postIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_gambit_rl, "field 'post_gambit_rl' and method 'OnClick'");
    target.post_gambit_rl = Utils.castView(view, R.id.post_gambit_rl, "field 'post_gambit_rl'", RelativeLayout.class);
    postGambitRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_location_rl, "field 'add_location_rl' and method 'OnClick'");
    target.add_location_rl = Utils.castView(view, R.id.add_location_rl, "field 'add_location_rl'", RelativeLayout.class);
    addLocationRlView = view;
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
    FindDynamicStatePostActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw and ends this object's hold
    // on the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.post_publicity_rl = null;
    target.find_dynamic_state_post_return_iv = null;
    target.post_iv = null;
    target.post_gambit_rl = null;
    target.add_location_rl = null;

    // Each listener captures target, so a view that outlives unbind would otherwise keep the
    // activity reachable.
    postPublicityRlView.setOnClickListener(null);
    postPublicityRlView = null;
    findDynamicStatePostReturnIvView.setOnClickListener(null);
    findDynamicStatePostReturnIvView = null;
    postIvView.setOnClickListener(null);
    postIvView = null;
    postGambitRlView.setOnClickListener(null);
    postGambitRlView = null;
    addLocationRlView.setOnClickListener(null);
    addLocationRlView = null;
  }
}
