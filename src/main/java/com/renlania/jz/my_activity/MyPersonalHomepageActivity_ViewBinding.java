/*
 * Connects the fields of MyPersonalHomepageActivity to views found under a root view, and points
 * ten clickable views at the activity's onClick. For each clickable view the constructor finds it,
 * casts it into the field, keeps it in a private field and attaches a debouncing listener. unbind
 * undoes this: it sets the activity's fields to null and removes every listener it attached.
 * unbind can run only once, because it clears target and throws if target is already null.
 */
package com.renlania.jz.my_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlania.jz.R;

public class MyPersonalHomepageActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null in unbind; its being null marks the bindings as
   * cleared.
   */
  private MyPersonalHomepageActivity target;

  /**
   * Each of these view fields keeps one view that was given a click listener, so unbind can remove
   * that listener later; the fields follow the order of the constructor.
   */
  private View view7f0a04d8;

  private View view7f0a0289;

  private View view7f0a04ce;

  private View view7f0a04d6;

  private View view7f0a04cb;

  private View view7f0a04ca;

  private View view7f0a04d5;

  private View view7f0a04d4;

  private View view7f0a04cd;

  private View view7f0a04c5;

  /**
   * Uses the window's decor view as the root, so every lookup searches the whole activity window.
   */
  public MyPersonalHomepageActivity_ViewBinding(MyPersonalHomepageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyPersonalHomepageActivity_ViewBinding(final MyPersonalHomepageActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is the wrong type, and the
    // description string names the field in that error.
    target.city_tv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'city_tv'", TextView.class);
    target.get_praise_tv = Utils.findRequiredViewAsType(source, R.id.get_praise_tv, "field 'get_praise_tv'", TextView.class);
    target.signature_tv = Utils.findRequiredViewAsType(source, R.id.signature_tv, "field 'signature_tv'", TextView.class);
    target.age_tv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'age_tv'", TextView.class);
    target.wealthLevel_iv = Utils.findRequiredViewAsType(source, R.id.wealthLevel_iv, "field 'wealthLevel_iv'", TextView.class);
    target.attention_numb_tv = Utils.findRequiredViewAsType(source, R.id.attention_numb_tv, "field 'attention_numb_tv'", TextView.class);
    target.fans_numb_tv = Utils.findRequiredViewAsType(source, R.id.fans_numb_tv, "field 'fans_numb_tv'", TextView.class);
    target.my_personal_homepage_head_portrait_logo_name_tv = Utils.findRequiredViewAsType(source, R.id.my_personal_homepage_head_portrait_logo_name_tv, "field 'my_personal_homepage_head_portrait_logo_name_tv'", TextView.class);
    target.my_personal_homepage_head_portrait_logo_iv = Utils.findRequiredViewAsType(source, R.id.my_personal_homepage_head_portrait_logo_iv, "field 'my_personal_homepage_head_portrait_logo_iv'", ImageView.class);
    // Clickable views are found and cast in two steps so that the same view object can be stored
    // in the field, kept for unbind and given a listener; its description also names the onClick
    // method.
    view = Utils.findRequiredView(source, R.id.my_personal_homepage_return_iv, "field 'my_personal_homepage_return_iv' and method 'onClick'");
    target.my_personal_homepage_return_iv = Utils.castView(view, R.id.my_personal_homepage_return_iv, "field 'my_personal_homepage_return_iv'", ImageView.class);
    view7f0a04d8 = view;
    // DebouncingOnClickListener ignores a second click that comes before it re-enables itself, so
    // a quick double tap reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_to_personal_business_card_iv, "field 'go_to_personal_business_card_iv' and method 'onClick'");
    target.go_to_personal_business_card_iv = Utils.castView(view, R.id.go_to_personal_business_card_iv, "field 'go_to_personal_business_card_iv'", ImageView.class);
    view7f0a0289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_personal_homepage_head_portrait_iv, "field 'my_personal_homepage_head_portrait_iv' and method 'onClick'");
    target.my_personal_homepage_head_portrait_iv = Utils.castView(view, R.id.my_personal_homepage_head_portrait_iv, "field 'my_personal_homepage_head_portrait_iv'", ImageView.class);
    view7f0a04ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_personal_homepage_more_iv, "field 'my_personal_homepage_more_iv' and method 'onClick'");
    target.my_personal_homepage_more_iv = Utils.castView(view, R.id.my_personal_homepage_more_iv, "field 'my_personal_homepage_more_iv'", ImageView.class);
    view7f0a04d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_personal_homepage_edit_data_iv, "field 'my_personal_homepage_edit_data_iv' and method 'onClick'");
    target.my_personal_homepage_edit_data_iv = Utils.castView(view, R.id.my_personal_homepage_edit_data_iv, "field 'my_personal_homepage_edit_data_iv'", ImageView.class);
    view7f0a04cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_personal_homepage_dynamic_state_tv, "field 'my_personal_homepage_dynamic_state_tv' and method 'onClick'");
    target.my_personal_homepage_dynamic_state_tv = Utils.castView(view, R.id.my_personal_homepage_dynamic_state_tv, "field 'my_personal_homepage_dynamic_state_tv'", TextView.class);
    view7f0a04ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The underlines get no listener, so they are bound with a single typed lookup and no view is
    // kept for them.
    target.dynamic_state_underline = Utils.findRequiredViewAsType(source, R.id.dynamic_state_underline, "field 'dynamic_state_underline'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.my_personal_homepage_like_tv, "field 'my_personal_homepage_like_tv' and method 'onClick'");
    target.my_personal_homepage_like_tv = Utils.castView(view, R.id.my_personal_homepage_like_tv, "field 'my_personal_homepage_like_tv'", TextView.class);
    view7f0a04d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.like_underline = Utils.findRequiredViewAsType(source, R.id.like_underline, "field 'like_underline'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.my_personal_homepage_like_lock_iv, "field 'my_personal_homepage_like_lock_iv' and method 'onClick'");
    target.my_personal_homepage_like_lock_iv = Utils.castView(view, R.id.my_personal_homepage_like_lock_iv, "field 'my_personal_homepage_like_lock_iv'", ImageView.class);
    view7f0a04d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_personal_homepage_fans_ll, "field 'my_personal_homepage_fans_ll' and method 'onClick'");
    target.my_personal_homepage_fans_ll = Utils.castView(view, R.id.my_personal_homepage_fans_ll, "field 'my_personal_homepage_fans_ll'", LinearLayout.class);
    view7f0a04cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_personal_homepage_attention_ll, "field 'my_personal_homepage_attention_ll' and method 'onClick'");
    target.my_personal_homepage_attention_ll = Utils.castView(view, R.id.my_personal_homepage_attention_ll, "field 'my_personal_homepage_attention_ll'", LinearLayout.class);
    view7f0a04c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The target is read and cleared before any other work, so a second call finds null and throws
   * IllegalStateException instead of clearing the fields twice.
   */
  @Override
  public void unbind() {
    MyPersonalHomepageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null leaves the activity holding no views from this binding.
    target.city_tv = null;
    target.get_praise_tv = null;
    target.signature_tv = null;
    target.age_tv = null;
    target.wealthLevel_iv = null;
    target.attention_numb_tv = null;
    target.fans_numb_tv = null;
    target.my_personal_homepage_head_portrait_logo_name_tv = null;
    target.my_personal_homepage_head_portrait_logo_iv = null;
    target.my_personal_homepage_return_iv = null;
    target.go_to_personal_business_card_iv = null;
    target.my_personal_homepage_head_portrait_iv = null;
    target.my_personal_homepage_more_iv = null;
    target.my_personal_homepage_edit_data_iv = null;
    target.my_personal_homepage_dynamic_state_tv = null;
    target.dynamic_state_underline = null;
    target.my_personal_homepage_like_tv = null;
    target.like_underline = null;
    target.my_personal_homepage_like_lock_iv = null;
    target.my_personal_homepage_fans_ll = null;
    target.my_personal_homepage_attention_ll = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener, and the stored reference is dropped after it.
    view7f0a04d8.setOnClickListener(null);
    view7f0a04d8 = null;
    view7f0a0289.setOnClickListener(null);
    view7f0a0289 = null;
    view7f0a04ce.setOnClickListener(null);
    view7f0a04ce = null;
    view7f0a04d6.setOnClickListener(null);
    view7f0a04d6 = null;
    view7f0a04cb.setOnClickListener(null);
    view7f0a04cb = null;
    view7f0a04ca.setOnClickListener(null);
    view7f0a04ca = null;
    view7f0a04d5.setOnClickListener(null);
    view7f0a04d5 = null;
    view7f0a04d4.setOnClickListener(null);
    view7f0a04d4 = null;
    view7f0a04cd.setOnClickListener(null);
    view7f0a04cd = null;
    view7f0a04c5.setOnClickListener(null);
    view7f0a04c5 = null;
  }
}
