/*
 * Wires the twelve view fields of an order card holder to views inside the inflated card. These
 * include the nested goods list rl_booze and the two RelativeLayout rows for coupon and special
 * discount. The constructor fails fast if any id is missing or has the wrong view type. Unbind
 * detaches the holder, nulls every field, and throws if it is called again after bindings are
 * cleared.
 */
package com.renlania.jz.my_activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlania.jz.R;

public class MyOrderListAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  private MyOrderListAdapter.OrderViewHolder target;

  @UiThread
  public MyOrderListAdapter$OrderViewHolder_ViewBinding(MyOrderListAdapter.OrderViewHolder target,
      View source) {
    // The holder is kept so unbind can reach its fields later. It also acts as the flag that the
    // bindings are live.
    this.target = target;

    target.tv_trading_hour = Utils.findRequiredViewAsType(source, R.id.tv_trading_hour, "field 'tv_trading_hour'", TextView.class);
    target.iv_delete_order = Utils.findRequiredViewAsType(source, R.id.iv_delete_order, "field 'iv_delete_order'", ImageView.class);
    target.my_order_evaluate_btn_iv = Utils.findRequiredViewAsType(source, R.id.my_order_evaluate_btn_iv, "field 'my_order_evaluate_btn_iv'", ImageView.class);
    // rl_booze must be a RecyclerView, since MyOrderListAdapter sets a layout manager and adapter
    // on it.
    target.rl_booze = Utils.findRequiredViewAsType(source, R.id.rl_booze, "field 'rl_booze'", RecyclerView.class);
    target.store_name_tv = Utils.findRequiredViewAsType(source, R.id.store_name_tv, "field 'store_name_tv'", TextView.class);
    target.tv_deal_state = Utils.findRequiredViewAsType(source, R.id.tv_deal_state, "field 'tv_deal_state'", TextView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.tv_special_offers = Utils.findRequiredViewAsType(source, R.id.tv_special_offers, "field 'tv_special_offers'", TextView.class);
    target.tv_actual_payment = Utils.findRequiredViewAsType(source, R.id.tv_actual_payment, "field 'tv_actual_payment'", TextView.class);
    target.tv_discount_coupon = Utils.findRequiredViewAsType(source, R.id.tv_discount_coupon, "field 'tv_discount_coupon'", TextView.class);
    // The field name differs from the id layout_discount. The quoted text uses the field name so a
    // lookup error points at the Java field.
    target.layoutDiscount = Utils.findRequiredViewAsType(source, R.id.layout_discount, "field 'layoutDiscount'", RelativeLayout.class);
    target.layoutSpecial = Utils.findRequiredViewAsType(source, R.id.layout_special, "field 'layoutSpecial'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderListAdapter.OrderViewHolder target = this.target;
    // Clearing twice is refused with an exception rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_trading_hour = null;
    target.iv_delete_order = null;
    target.my_order_evaluate_btn_iv = null;
    target.rl_booze = null;
    target.store_name_tv = null;
    target.tv_deal_state = null;
    target.tv_total_price = null;
    target.tv_special_offers = null;
    target.tv_actual_payment = null;
    target.tv_discount_coupon = null;
    target.layoutDiscount = null;
    target.layoutSpecial = null;
  }
}
