/*
 * Shows the shopping cart's customer service screen. It uses BaseActivity's getLayout for the
 * layout and init for setup, and the return button, the one view it wires, closes the activity.
 */
package com.renlania.jz.night_store_activity;

import android.view.View;
import android.widget.ImageView;

import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;

/**
 * 购物车顾客服务
 **/
public class ShoppingCarCustomerServiceActivity extends BaseActivity implements View.OnClickListener {
    private ImageView night_store_customer_service_return_bt;

    @Override
    protected void init() {
        initWidget();
    }

    /**
     * Registers this activity as the listener, so onClick below handles the return button.
     */
    private void initWidget() {
        night_store_customer_service_return_bt = findViewById(R.id.night_store_customer_service_return_bt);
        night_store_customer_service_return_bt.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Clicks from any other view this listener is attached to are ignored.
        if (v.getId() == R.id.night_store_customer_service_return_bt) {
            finish();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.app_customer_service;
    }


}
