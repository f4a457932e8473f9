/*
 * Binds the visibility screen's eight view fields and wires five of them, the back icon, the
 * finish text and the three rows, to the activity's OnClick through debouncing listeners. The
 * three row icons are only looked up and cast, with no listener and no private reference, because
 * unbind just has to null their fields. unbind nulls all eight fields, then detaches the five
 * listeners through the kept references, and throws if called a second time. The one-argument
 * constructor searches the window's decor view, so it needs the content view already set.
 */
package com.renlania.jz.find_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlania.jz.R;

public class FindDynamicStatePostWhoCanSeeActivity_ViewBinding implements Unbinder {
  private FindDynamicStatePostWhoCanSeeActivity target;

  private View returnIvView;
  private View finishTvView;
  private View whoCanSeeOpenLlView;
  private View whoCanSeeGoodFriendLlView;
  private View whoCanSeePrivacyLlView;

  @UiThread
  public FindDynamicStatePostWhoCanSeeActivity_ViewBinding(
      FindDynamicStatePostWhoCanSeeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindDynamicStatePostWhoCanSeeActivity_ViewBinding(
      final FindDynamicStatePostWhoCanSeeActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if return_iv is absent, naming both the
    // field and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.return_iv, "field 'return_iv' and method 'OnClick'");
    target.return_iv = Utils.castView(view, R.id.return_iv, "field 'return_iv'", ImageView.class);
    // Kept because unbind clears target.return_iv before it removes this view's listener.
    returnIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish_tv, "field 'finish_tv' and method 'OnClick'");
    target.finish_tv = Utils.castView(view, R.id.finish_tv, "field 'finish_tv'", TextView.class);
    finishTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.who_can_see_open_ll, "field 'who_can_see_open_ll' and method 'OnClick'");
    target.who_can_see_open_ll = Utils.castView(view, R.id.who_can_see_open_ll, "field 'who_can_see_open_ll'", LinearLayout.class);
    whoCanSeeOpenLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Finds and casts in one call. The icons only display the selection, so no listener is
    // attached and no reference is kept.
    target.who_can_see_open_iv = Utils.findRequiredViewAsType(source, R.id.who_can_see_open_iv, "field 'who_can_see_open_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.who_can_see_good_friend_ll, "field 'who_can_see_good_friend_ll' and method 'OnClick'");
    target.who_can_see_good_friend_ll = Utils.castView(view, R.id.who_can_see_good_friend_ll, "field 'who_can_see_good_friend_ll'", LinearLayout.class);
    whoCanSeeGoodFriendLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.who_can_see_good_friend_iv = Utils.findRequiredViewAsType(source, R.id.who_can_see_good_friend_iv, "field 'who_can_see_good_friend_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.who_can_see_privacy_ll, "field 'who_can_see_privacy_ll' and method 'OnClick'");
    target.who_can_see_privacy_ll = Utils.castView(view, R.id.who_can_see_privacy_ll, "field 'who_can_see_privacy_ll'", LinearLayout.class);
    whoCanSeePrivacyLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // A missing or wrongly typed id anywhere in this sequence aborts the constructor, leaving
    // earlier fields set and earlier listeners installed.
    target.who_can_see_privacy_iv = Utils.findRequiredViewAsType(source, R.id.who_can_see_privacy_iv, "field 'who_can_see_privacy_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindDynamicStatePostWhoCanSeeActivity target = this.target;
    // Reads and clears target first, so a repeated call throws and this object no longer refers to
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.return_iv = null;
    target.finish_tv = null;
    target.who_can_see_open_ll = null;
    target.who_can_see_open_iv = null;
    target.who_can_see_good_friend_ll = null;
    target.who_can_see_good_friend_iv = null;
    target.who_can_see_privacy_ll = null;
    target.who_can_see_privacy_iv = null;

    // Only the five clickable views have listeners to remove. Each anonymous listener captures
    // target, so leaving one set would keep the activity reachable from its view.
    returnIvView.setOnClickListener(null);
    returnIvView = null;
    finishTvView.setOnClickListener(null);
    finishTvView = null;
    whoCanSeeOpenLlView.setOnClickListener(null);
    whoCanSeeOpenLlView = null;
    whoCanSeeGoodFriendLlView.setOnClickListener(null);
    whoCanSeeGoodFriendLlView = null;
    whoCanSeePrivacyLlView.setOnClickListener(null);
    whoCanSeePrivacyLlView = null;
  }
}
