/*
 * Shows the order information page and handles two clicks: return closes it, and submit opens the
 * waiting-pay page.
 */
package com.renlania.jz.night_store_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;
import com.renlania.jz.util.ActivityUtil;

/**
 * 旧版订单信息确认页（购物车“去结算”），提交后进入等待支付页。
 */
public class OrderForGoodsMessageActivity extends BaseActivity implements View.OnClickListener {
    private ImageView order_for_goods_message_return_iv;
    private TextView order_for_goods_message_submit_tv;

    @Override
    protected void init() {
        order_for_goods_message_return_iv = findViewById(R.id.order_for_goods_message_return_iv);
        order_for_goods_message_return_iv.setOnClickListener(this);

        order_for_goods_message_submit_tv = findViewById(R.id.order_for_goods_message_submit_tv);
        order_for_goods_message_submit_tv.setOnClickListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_order_for_goods_message;
    }

    @Override
    public void onClick(View v) {
        // There is no default branch, so clicks from other views are ignored.
        switch (v.getId()) {
            case R.id.order_for_goods_message_return_iv:
                finish();
                break;
            case R.id.order_for_goods_message_submit_tv:
                // Only the next page is opened; no order data is passed along.
                ActivityUtil.next(this, OrderForGoodsMessageWaitingPayActivity.class);
                break;
        }
    }
}
