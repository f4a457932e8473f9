/*
 * Connects EditDataActivity's annotated fields to views found under a given root view and routes
 * clicks on seven views to its onClick. Each lookup throws an exception naming the field when the
 * view is absent or of the wrong type. Clickable views are kept in fields so that unbind can
 * remove their listeners. unbind also nulls the activity's view fields and may run only once.
 */
package com.renlania.jz.my_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlania.jz.R;

public class EditDataActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null marks the bindings as already released.
   */
  private EditDataActivity target;

  /**
   * The view2131… fields hold the views that carry click listeners and exist only so unbind can
   * detach them.
   */
  private View view2131362089;

  private View view2131362541;

  private View view2131362551;

  private View view2131362559;

  private View view2131362563;

  private View view2131362566;

  private View view2131364284;

  public EditDataActivity_ViewBinding(EditDataActivity target) {
    // Binds from the window's decor view, so the activity's layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public EditDataActivity_ViewBinding(final EditDataActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is looked up once, cast to the field type,
    // stored, and then given a listener.
    view = Utils.findRequiredView(source, R.id.logo_iv, "field 'logo_iv' and method 'onClick'");
    target.logo_iv = Utils.castView(view, R.id.logo_iv, "field 'logo_iv'", ImageView.class);
    view2131362551 = view;
    // DebouncingOnClickListener suppresses a rapid repeat click, so a double tap does not open two
    // dialogs or screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nickname_rl, "field 'nickname_rl' and method 'onClick'");
    target.nickname_rl = Utils.castView(view, R.id.nickname_rl, "field 'nickname_rl'", RelativeLayout.class);
    view2131362563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are looked up and typed in one call and get no listener.
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sex_select_rl, "field 'sex_select_rl' and method 'onClick'");
    target.sex_select_rl = Utils.castView(view, R.id.sex_select_rl, "field 'sex_select_rl'", RelativeLayout.class);
    view2131364284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sex_tv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sex_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_date, "field 'll_date' and method 'onClick'");
    target.ll_date = Utils.castView(view, R.id.ll_date, "field 'll_date'", RelativeLayout.class);
    view2131362541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_selected_date = Utils.findRequiredViewAsType(source, R.id.tv_selected_date, "field 'tv_selected_date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.present_address_rl, "field 'present_address_rl' and method 'onClick'");
    target.present_address_rl = Utils.castView(view, R.id.present_address_rl, "field 'present_address_rl'", RelativeLayout.class);
    view2131362566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.address_tv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'address_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.idiograph_rl, "field 'idiograph_rl' and method 'onClick'");
    target.idiograph_rl = Utils.castView(view, R.id.idiograph_rl, "field 'idiograph_rl'", LinearLayout.class);
    view2131362559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.idiograph_tv = Utils.findRequiredViewAsType(source, R.id.idiograph_tv, "field 'idiograph_tv'", TextView.class);
    // The title id comes from the IM library's resources rather than the app's.
    target.tvTitle = Utils.findRequiredViewAsType(source, io.rong.imkit.R.id.tv_title, "field 'tvTitle'", TextView.class);
    // back_iv has no field in the activity; only its click is bound, and its view is kept solely
    // for unbind.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    view2131362089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditDataActivity target = this.target;
    // A second call to unbind throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later use of them throws
    // NullPointerException.
    target.logo_iv = null;
    target.nickname_rl = null;
    target.name_tv = null;
    target.sex_select_rl = null;
    target.sex_tv = null;
    target.ll_date = null;
    target.tv_selected_date = null;
    target.present_address_rl = null;
    target.address_tv = null;
    target.idiograph_rl = null;
    target.idiograph_tv = null;
    target.tvTitle = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listeners.
    view2131362551.setOnClickListener(null);
    view2131362551 = null;
    view2131362563.setOnClickListener(null);
    view2131362563 = null;
    view2131364284.setOnClickListener(null);
    view2131364284 = null;
    view2131362541.setOnClickListener(null);
    view2131362541 = null;
    view2131362566.setOnClickListener(null);
    view2131362566 = null;
    view2131362559.setOnClickListener(null);
    view2131362559 = null;
    view2131362089.setOnClickListener(null);
    view2131362089 = null;
  }
}
