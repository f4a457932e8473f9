/*
 * Binds the return ImageView of OrderForGoodsMessageWaitingPayActivity and sends its clicks to the
 * activity's onClick. unbind later undoes that wiring. The one-argument constructor searches the
 * activity's window decor view, and the two-argument constructor does the lookup, the cast and the
 * listener setup. unbind may run only once, because it clears target first and throws on any later
 * call.
 */
package com.renlania.jz.night_store_activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlania.jz.R;

public class OrderForGoodsMessageWaitingPayActivity_ViewBinding implements Unbinder {
  private OrderForGoodsMessageWaitingPayActivity target;

  /**
   * Keeps the bound view so that unbind can detach its click listener.
   */
  private View view7f0a0553;

  @UiThread
  public OrderForGoodsMessageWaitingPayActivity_ViewBinding(
      OrderForGoodsMessageWaitingPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderForGoodsMessageWaitingPayActivity_ViewBinding(
      final OrderForGoodsMessageWaitingPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using this description, when source has no view with this id.
    view = Utils.findRequiredView(source, R.id.order_for_goods_message_waiting_pay_return_iv, "field 'order_for_goods_message_waiting_pay_return_iv' and method 'onClick'");
    target.order_for_goods_message_waiting_pay_return_iv = Utils.castView(view, R.id.order_for_goods_message_waiting_pay_return_iv, "field 'order_for_goods_message_waiting_pay_return_iv'", ImageView.class);
    view7f0a0553 = view;
    // DebouncingOnClickListener passes a tap on to doClick but filters rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderForGoodsMessageWaitingPayActivity target = this.target;
    // Clearing this.target before the fields makes a second unbind fail here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order_for_goods_message_waiting_pay_return_iv = null;

    // Removing the listener drops the anonymous class's hold on target.
    view7f0a0553.setOnClickListener(null);
    view7f0a0553 = null;
  }
}
