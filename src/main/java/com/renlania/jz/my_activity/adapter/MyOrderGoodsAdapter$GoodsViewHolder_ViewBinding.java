/*
 * Wires the five view fields of a goods row holder to the views inside its inflated row, and
 * clears those fields again on unbind. The constructor looks up each id under the source view.
 * Unbind drops the holder and every field, and it can succeed only once per binding.
 */
package com.renlania.jz.my_activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlania.jz.R;

public class MyOrderGoodsAdapter$GoodsViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only from construction until the first unbind. Unbind uses null here to tell that the
   * bindings are already cleared.
   */
  private MyOrderGoodsAdapter.GoodsViewHolder target;

  @UiThread
  public MyOrderGoodsAdapter$GoodsViewHolder_ViewBinding(MyOrderGoodsAdapter.GoodsViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.commodity_name_tv = Utils.findRequiredViewAsType(source, R.id.commodity_name_tv, "field 'commodity_name_tv'", TextView.class);
    target.store_price_tv = Utils.findRequiredViewAsType(source, R.id.store_price_tv, "field 'store_price_tv'", TextView.class);
    target.store_describe_tv = Utils.findRequiredViewAsType(source, R.id.store_describe_tv, "field 'store_describe_tv'", TextView.class);
    target.tv_commodity_number = Utils.findRequiredViewAsType(source, R.id.tv_commodity_number, "field 'tv_commodity_number'", TextView.class);
    target.commodity_logo_iv = Utils.findRequiredViewAsType(source, R.id.commodity_logo_iv, "field 'commodity_logo_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderGoodsAdapter.GoodsViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commodity_name_tv = null;
    target.store_price_tv = null;
    target.store_describe_tv = null;
    target.tv_commodity_number = null;
    target.commodity_logo_iv = null;
  }
}
