/*
 * Shows the waiting-pay layout; its only behaviour is closing when the return icon's click reaches
 * onClick.
 */
package com.renlania.jz.night_store_activity;

import android.view.View;
import android.widget.ImageView;

import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;

/**
 * 旧版等待支付页；返回键由 OrderForGoodsMessageWaitingPayActivity_ViewBinding 绑定到 onClick。
 */
public class OrderForGoodsMessageWaitingPayActivity extends BaseActivity {
    ImageView order_for_goods_message_waiting_pay_return_iv;

    @Override
    protected int getLayout() {
        return R.layout.activity_order_for_goods_message_waiting_pay;
    }

    @Override
    protected void init() {
    }

    /**
     * Ids other than the return icon are ignored.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.order_for_goods_message_waiting_pay_return_iv) {
            finish();
        }
    }
}
