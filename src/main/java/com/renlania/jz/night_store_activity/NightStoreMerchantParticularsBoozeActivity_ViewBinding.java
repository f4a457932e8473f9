/*
 * Connects the activity's annotated fields to views looked up by id in a source view. It also
 * gives each of five image views a debouncing listener that calls the activity's onClick. The
 * constructor must run after the activity's content is set, or the lookups fail. unbind clears the
 * fields and listeners in reverse, and it may be called only once.
 */
package com.renlania.jz.night_store_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlania.jz.R;

/**
 * Keeps the target and the five clickable views so unbind can reach them after the lookups.
 */
public class NightStoreMerchantParticularsBoozeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null means the bindings are already cleared.
   */
  private NightStoreMerchantParticularsBoozeActivity target;

  /**
   * view7f0a07db and the four view fields below each hold one clickable view from the constructor,
   * so unbind can remove its listener.
   */
  private View view7f0a07db;

  private View view7f0a0510;

  private View view7f0a0502;

  private View view7f0a0167;

  private View view7f0a07dc;

  /**
   * Uses the window's decor view as the source, so every id is searched in the whole window
   * content.
   */
  public NightStoreMerchantParticularsBoozeActivity_ViewBinding(
      NightStoreMerchantParticularsBoozeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each clickable view goes through the same four steps: look it up, cast it into its field,
   * store it for unbind, and attach the listener.
   */
  public NightStoreMerchantParticularsBoozeActivity_ViewBinding(
      final NightStoreMerchantParticularsBoozeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.shopping_cart_connection_night_store_iv, "field 'shopping_cart_connection_night_store_iv' and method 'onClick'");
    // castView throws when the found view is not an ImageView.
    target.shopping_cart_connection_night_store_iv = Utils.castView(view, R.id.shopping_cart_connection_night_store_iv, "field 'shopping_cart_connection_night_store_iv'", ImageView.class);
    view7f0a07db = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click's reset is
    // posted, so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, whose id the activity's onClick switches on.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.night_store_shopping_trolley_return_iv, "field 'night_store_shopping_trolley_return_iv' and method 'onClick'");
    target.night_store_shopping_trolley_return_iv = Utils.castView(view, R.id.night_store_shopping_trolley_return_iv, "field 'night_store_shopping_trolley_return_iv'", ImageView.class);
    view7f0a0510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.night_store_right_black_shopping_car, "field 'night_store_right_black_shopping_car' and method 'onClick'");
    target.night_store_right_black_shopping_car = Utils.castView(view, R.id.night_store_right_black_shopping_car, "field 'night_store_right_black_shopping_car'", ImageView.class);
    view7f0a0502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commodity_collect_night_store_iv, "field 'commodity_collect_night_store_iv' and method 'onClick'");
    target.commodity_collect_night_store_iv = Utils.castView(view, R.id.commodity_collect_night_store_iv, "field 'commodity_collect_night_store_iv'", ImageView.class);
    view7f0a0167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopping_cart_settlement_night_store_iv, "field 'shopping_cart_settlement_night_store_iv' and method 'onClick'");
    target.shopping_cart_settlement_night_store_iv = Utils.castView(view, R.id.shopping_cart_settlement_night_store_iv, "field 'shopping_cart_settlement_night_store_iv'", ImageView.class);
    view7f0a07dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are looked up and cast in one step and need no stored reference
    // for unbind.
    target.shopping_car_all_commodity_select_rv = Utils.findRequiredViewAsType(source, R.id.shopping_car_all_commodity_select_rv, "field 'shopping_car_all_commodity_select_rv'", RecyclerView.class);
    target.shopping_car_all_commodity_type_select_rv = Utils.findRequiredViewAsType(source, R.id.shopping_car_all_commodity_type_select_rv, "field 'shopping_car_all_commodity_type_select_rv'", RecyclerView.class);
    target.night_store_shopping_trolley_booze_title_tv = Utils.findRequiredViewAsType(source, R.id.night_store_shopping_trolley_booze_title_tv, "field 'night_store_shopping_trolley_booze_title_tv'", TextView.class);
    target.night_store_shopping_trolley_booze_image_iv = Utils.findRequiredViewAsType(source, R.id.night_store_shopping_trolley_booze_image_iv, "field 'night_store_shopping_trolley_booze_image_iv'", ImageView.class);
    target.night_store_shopping_trolley_booze_name_tv = Utils.findRequiredViewAsType(source, R.id.night_store_shopping_trolley_booze_name_tv, "field 'night_store_shopping_trolley_booze_name_tv'", TextView.class);
    target.night_store_shopping_trolley_booze_content_tv = Utils.findRequiredViewAsType(source, R.id.night_store_shopping_trolley_booze_content_tv, "field 'night_store_shopping_trolley_booze_content_tv'", TextView.class);
    target.night_store_shopping_trolley_red_number_tv = Utils.findRequiredViewAsType(source, R.id.night_store_shopping_trolley_red_number_tv, "field 'night_store_shopping_trolley_red_number_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    NightStoreMerchantParticularsBoozeActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above catches any later call.
    this.target = null;

    target.shopping_cart_connection_night_store_iv = null;
    target.night_store_shopping_trolley_return_iv = null;
    target.night_store_right_black_shopping_car = null;
    target.commodity_collect_night_store_iv = null;
    target.shopping_cart_settlement_night_store_iv = null;
    target.shopping_car_all_commodity_select_rv = null;
    target.shopping_car_all_commodity_type_select_rv = null;
    target.night_store_shopping_trolley_booze_title_tv = null;
    target.night_store_shopping_trolley_booze_image_iv = null;
    target.night_store_shopping_trolley_booze_name_tv = null;
    target.night_store_shopping_trolley_booze_content_tv = null;
    target.night_store_shopping_trolley_red_number_tv = null;

    // Removes each listener so the views stop holding, through the anonymous listeners, a
    // reference to the activity.
    view7f0a07db.setOnClickListener(null);
    view7f0a07db = null;
    view7f0a0510.setOnClickListener(null);
    view7f0a0510 = null;
    view7f0a0502.setOnClickListener(null);
    view7f0a0502 = null;
    view7f0a0167.setOnClickListener(null);
    view7f0a0167 = null;
    view7f0a07dc.setOnClickListener(null);
    view7f0a07dc = null;
  }
}
