/*
 * Shows the cart checkout screen and routes its controls. The return image finishes this screen.
 * The edit text opens the cart edit screen, which holds the delete dialog, without finishing this
 * one. initWidget wires every looked-up control to the single onClick, which dispatches on the
 * view id.
 */
package com.renlania.jz.night_store_activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;

public class NightStoreMerchantParticularsBoozeUpShoppingCarPayActivity extends BaseActivity implements View.OnClickListener {
    private ImageView shopping_car_commodity_particulars_go_settle_return_iv;
    private ImageView shopping_car_go_settle_account_pay_iv;
    private TextView shopping_car_edit_tv;

    @Override
    protected void init() {
        initWidget();
    }

    /**
     * Each lookup is wired without a null check, so every id must exist in the content view.
     */
    private void initWidget(){
        shopping_car_commodity_particulars_go_settle_return_iv = findViewById(R.id.shopping_car_commodity_particulars_go_settle_return_iv);
        shopping_car_commodity_particulars_go_settle_return_iv.setOnClickListener(this);

        shopping_car_go_settle_account_pay_iv = findViewById(R.id.shopping_car_go_settle_account_pay_iv);
        shopping_car_go_settle_account_pay_iv.setOnClickListener(this);

        shopping_car_edit_tv = findViewById(R.id.shopping_car_edit_tv);
        shopping_car_edit_tv.setOnClickListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.shopping_car_go_settle_accounts;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.shopping_car_commodity_particulars_go_settle_return_iv:
                finish();
                break;

            case R.id.shopping_car_edit_tv:
                // Opens the edit screen while this one keeps running; the cancel text there calls
                // finish, which closes only that screen.
                Intent intent = new Intent();
                intent.setClass(NightStoreMerchantParticularsBoozeUpShoppingCarPayActivity.this
                        ,NightStoreMerchantParticularsBoozeUpShoppingCarDeletedActivity.class);
                startActivity(intent);
                break;
        }
    }
}
