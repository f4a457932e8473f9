/*
 * Connects the views of a LookOtherActivity layout to the activity's fields and sends taps on ten
 * of them to the activity's single onClick method. The constructor looks up each required view
 * under a root view, casts it to the expected widget type and stores it on the target. For each
 * clickable view it also keeps its own reference, so the listener can be removed later. unbind
 * nulls the target's view fields, detaches those listeners and drops the kept references, and it
 * may run only once for each binding object.
 */
package com.renlania.jz.find_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlania.jz.R;

public class LookOtherActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private LookOtherActivity target;

  /**
   * Each of these ten fields holds the same view object as the matching clickable field on the
   * target; they are kept here because unbind nulls the target's fields before it detaches the
   * listeners.
   */
  private View editDataIvClickView;
  private View returnIvClickView;
  private View businessCardIvClickView;
  private View headPortraitIvClickView;
  private View moreIvClickView;
  private View dynamicStateTvClickView;
  private View likeTvClickView;
  private View likeLockIvClickView;
  private View fansLlClickView;
  private View attentionLlClickView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set;
   * otherwise the required lookups fail and throw.
   */
  public LookOtherActivity_ViewBinding(LookOtherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id is looked up under source, and the results are written straight into the target's
   * fields, so those fields must be visible from this package.
   */
  public LookOtherActivity_ViewBinding(final LookOtherActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step and throws if the id is absent or the
    // widget has another type; the quoted text names the field in that error message.
    target.iv_msg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'iv_msg'", ImageView.class);
    target.iv_attention = Utils.findRequiredViewAsType(source, R.id.iv_attention, "field 'iv_attention'", ImageView.class);
    // Clickable views are first found untyped so that the same object can be both cast into the
    // target's field and kept in the local field for listener removal.
    view = Utils.findRequiredView(source, R.id.my_personal_homepage_edit_data_iv, "field 'my_personal_homepage_edit_data_iv' and method 'onClick'");
    target.my_personal_homepage_edit_data_iv = Utils.castView(view, R.id.my_personal_homepage_edit_data_iv, "field 'my_personal_homepage_edit_data_iv'", ImageView.class);
    editDataIvClickView = view;
    // A debouncing listener ignores a second tap that arrives before the main thread has
    // re-enabled clicks, so a fast double tap reaches onClick only once; the guard is shared by
    // all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same onClick with itself as the argument, so the activity
        // must branch on which view it got.
        target.onClick(p0);
      }
    });
    target.my_personal_homepage_head_portrait_logo_name_tv = Utils.findRequiredViewAsType(source, R.id.my_personal_homepage_head_portrait_logo_name_tv, "field 'my_personal_homepage_head_portrait_logo_name_tv'", TextView.class);
    target.city_tv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'city_tv'", TextView.class);
    target.get_praise_tv = Utils.findRequiredViewAsType(source, R.id.get_praise_tv, "field 'get_praise_tv'", TextView.class);
    target.signature_tv = Utils.findRequiredViewAsType(source, R.id.signature_tv, "field 'signature_tv'", TextView.class);
    target.age_tv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'age_tv'", TextView.class);
    // Bound as TextView, so the widget under this id in the layout and the field's declared type
    // must both accept TextView or the cast throws.
    target.wealthLevel_iv = Utils.findRequiredViewAsType(source, R.id.wealthLevel_iv, "field 'wealthLevel_iv'", TextView.class);
    target.attention_numb_tv = Utils.findRequiredViewAsType(source, R.id.attention_numb_tv, "field 'attention_numb_tv'", TextView.class);
    target.fans_numb_tv = Utils.findRequiredViewAsType(source, R.id.fans_numb_tv, "field 'fans_numb_tv'", TextView.class);
    target.my_personal_homepage_head_portrait_logo_iv = Utils.findRequiredViewAsType(source, R.id.my_personal_homepage_head_portrait_logo_iv, "field 'my_personal_homepage_head_portrait_logo_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.my_personal_homepage_return_iv, "field 'my_personal_homepage_return_iv' and method 'onClick'");
    target.my_personal_homepage_return_iv = Utils.castView(view, R.id.my_personal_homepage_return_iv, "field 'my_personal_homepage_return_iv'", ImageView.class);
    returnIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_to_personal_business_card_iv, "field 'go_to_personal_business_card_iv' and method 'onClick'");
    target.go_to_personal_business_card_iv = Utils.castView(view, R.id.go_to_personal_business_card_iv, "field 'go_to_personal_business_card_iv'", ImageView.class);
    businessCardIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_personal_homepage_head_portrait_iv, "field 'my_personal_homepage_head_portrait_iv' and method 'onClick'");
    target.my_personal_homepage_head_portrait_iv = Utils.castView(view, R.id.my_personal_homepage_head_portrait_iv, "field 'my_personal_homepage_head_portrait_iv'", ImageView.class);
    headPortraitIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_personal_homepage_more_iv, "field 'my_personal_homepage_more_iv' and method 'onClick'");
    target.my_personal_homepage_more_iv = Utils.castView(view, R.id.my_personal_homepage_more_iv, "field 'my_personal_homepage_more_iv'", ImageView.class);
    moreIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_personal_homepage_dynamic_state_tv, "field 'my_personal_homepage_dynamic_state_tv' and method 'onClick'");
    target.my_personal_homepage_dynamic_state_tv = Utils.castView(view, R.id.my_personal_homepage_dynamic_state_tv, "field 'my_personal_homepage_dynamic_state_tv'", TextView.class);
    dynamicStateTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The underline views are only stored; they get no listener and so have no entry among the
    // kept click views.
    target.dynamic_state_underline = Utils.findRequiredViewAsType(source, R.id.dynamic_state_underline, "field 'dynamic_state_underline'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.my_personal_homepage_like_tv, "field 'my_personal_homepage_like_tv' and method 'onClick'");
    target.my_personal_homepage_like_tv = Utils.castView(view, R.id.my_personal_homepage_like_tv, "field 'my_personal_homepage_like_tv'", TextView.class);
    likeTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.like_underline = Utils.findRequiredViewAsType(source, R.id.like_underline, "field 'like_underline'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.my_personal_homepage_like_lock_iv, "field 'my_personal_homepage_like_lock_iv' and method 'onClick'");
    target.my_personal_homepage_like_lock_iv = Utils.castView(view, R.id.my_personal_homepage_like_lock_iv, "field 'my_personal_homepage_like_lock_iv'", ImageView.class);
    likeLockIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_personal_homepage_fans_ll, "field 'my_personal_homepage_fans_ll' and method 'onClick'");
    target.my_personal_homepage_fans_ll = Utils.castView(view, R.id.my_personal_homepage_fans_ll, "field 'my_personal_homepage_fans_ll'", LinearLayout.class);
    fansLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_personal_homepage_attention_ll, "field 'my_personal_homepage_attention_ll' and method 'onClick'");
    target.my_personal_homepage_attention_ll = Utils.castView(view, R.id.my_personal_homepage_attention_ll, "field 'my_personal_homepage_attention_ll'", LinearLayout.class);
    attentionLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
  }

  @Override
  public void unbind() {
    LookOtherActivity target = this.target;
    // Calling unbind a second time reaches this throw, because the first call has already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer refers to the activity even if a later step throws.
    this.target = null;

    // After these assignments, any activity code that reads these fields gets null, so it must not
    // touch the views once unbind has run.
    target.iv_msg = null;
    target.iv_attention = null;
    target.my_personal_homepage_edit_data_iv = null;
    target.my_personal_homepage_head_portrait_logo_name_tv = null;
    target.city_tv = null;
    target.get_praise_tv = null;
    target.signature_tv = null;
    target.age_tv = null;
    target.wealthLevel_iv = null;
    target.attention_numb_tv = null;
    target.fans_numb_tv = null;
    target.my_personal_homepage_head_portrait_logo_iv = null;
    target.my_personal_homepage_return_iv = null;
    target.go_to_personal_business_card_iv = null;
    target.my_personal_homepage_head_portrait_iv = null;
    target.my_personal_homepage_more_iv = null;
    target.my_personal_homepage_dynamic_state_tv = null;
    target.dynamic_state_underline = null;
    target.my_personal_homepage_like_tv = null;
    target.like_underline = null;
    target.my_personal_homepage_like_lock_iv = null;
    target.my_personal_homepage_fans_ll = null;
    target.my_personal_homepage_attention_ll = null;
    target.iv_sex = null;

    // Removing each listener matters because the anonymous listeners capture target; a view that
    // outlives the activity would otherwise keep the activity reachable.
    editDataIvClickView.setOnClickListener(null);
    editDataIvClickView = null;
    returnIvClickView.setOnClickListener(null);
    returnIvClickView = null;
    businessCardIvClickView.setOnClickListener(null);
    businessCardIvClickView = null;
    headPortraitIvClickView.setOnClickListener(null);
    headPortraitIvClickView = null;
    moreIvClickView.setOnClickListener(null);
    moreIvClickView = null;
    dynamicStateTvClickView.setOnClickListener(null);
    dynamicStateTvClickView = null;
    likeTvClickView.setOnClickListener(null);
    likeTvClickView = null;
    likeLockIvClickView.setOnClickListener(null);
    likeLockIvClickView = null;
    fansLlClickView.setOnClickListener(null);
    fansLlClickView = null;
    attentionLlClickView.setOnClickListener(null);
    attentionLlClickView = null;
  }
}
