/*
 * Connects FindDynamicStateActivity's annotated fields to views under a root view and sends clicks
 * on five of them to its OnClick. The one-argument constructor uses the activity window's decor
 * view as the root. etSearch is bound without a click listener, because the activity adds its own
 * text and editor listeners in init. unbind nulls all six fields and removes the five listeners,
 * and it throws if called twice.
 */
package com.renlania.jz.find_activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlania.jz.R;

public class FindDynamicStateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null at the start of unbind; a second call sees null and throws.
   */
  private FindDynamicStateActivity target;

  /**
   * Keeps the attention view, like the four fields below keep the other clicked views, so unbind
   * can remove their listeners after the activity's fields are cleared.
   */
  private View view7f0a00d4;

  private View view7f0a06d6;

  private View view7f0a0232;

  private View view7f0a022e;

  private View view7f0a0793;

  public FindDynamicStateActivity_ViewBinding(FindDynamicStateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindDynamicStateActivity_ViewBinding(final FindDynamicStateActivity target, View source) {
    this.target = target;

    View view;
    // The lookup reports the field and method names if the view is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.attention, "field 'attention' and method 'OnClick'");
    target.attention = Utils.castView(view, R.id.attention, "field 'attention'", TextView.class);
    view7f0a00d4 = view;
    // The debouncing listener drops a click that comes right after another, so one tap reaches
    // OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recommend, "field 'recommend' and method 'OnClick'");
    target.recommend = Utils.castView(view, R.id.recommend, "field 'recommend'", TextView.class);
    view7f0a06d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_dynamic_state_return_iv, "field 'find_dynamic_state_return_iv' and method 'OnClick'");
    target.find_dynamic_state_return_iv = Utils.castView(view, R.id.find_dynamic_state_return_iv, "field 'find_dynamic_state_return_iv'", ImageView.class);
    view7f0a0232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_dynamic_state_attention_post_a_message_tv, "field 'find_dynamic_state_attention_post_a_message_tv' and method 'OnClick'");
    target.find_dynamic_state_attention_post_a_message_tv = Utils.castView(view, R.id.find_dynamic_state_attention_post_a_message_tv, "field 'find_dynamic_state_attention_post_a_message_tv'", TextView.class);
    view7f0a022e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // search_ll gets a listener here, but OnClick has no case for its id.
    view = Utils.findRequiredView(source, R.id.search_ll, "field 'search_ll' and method 'OnClick'");
    target.search_ll = Utils.castView(view, R.id.search_ll, "field 'search_ll'", LinearLayout.class);
    view7f0a0793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Looked up and cast in one step because no click handler is attached to it.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    FindDynamicStateActivity target = this.target;
    // Prevents releasing the same bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attention = null;
    target.recommend = null;
    target.find_dynamic_state_return_iv = null;
    target.find_dynamic_state_attention_post_a_message_tv = null;
    target.search_ll = null;
    target.etSearch = null;

    // Uses the saved views because the activity's fields were nulled just above.
    view7f0a00d4.setOnClickListener(null);
    view7f0a00d4 = null;
    view7f0a06d6.setOnClickListener(null);
    view7f0a06d6 = null;
    view7f0a0232.setOnClickListener(null);
    view7f0a0232 = null;
    view7f0a022e.setOnClickListener(null);
    view7f0a022e = null;
    view7f0a0793.setOnClickListener(null);
    view7f0a0793 = null;
  }
}
