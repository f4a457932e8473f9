/*
 * Shows an editable cart screen with three controls. The back image opens the booze merchant
 * screen. The cancel text closes this screen. The delete image opens a modal custom dialog.
 * onClick dispatches all three by view id. showDialog wires the dialog's two image controls, shows
 * it, and then adjusts its window. No state is kept between calls, so each tap on delete inflates
 * and shows a fresh dialog.
 */
package com.renlania.jz.night_store_activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;

public class NightStoreMerchantParticularsBoozeUpShoppingCarDeletedActivity extends BaseActivity implements View.OnClickListener {
    private ImageView shopping_car_pay_return_iv;
    private ImageView shopping_car_delete_iv;
    private TextView shopping_car_go_settle_accounts_compile_cancel_tv;

    @Override
    protected void init() {
        initWidget();
    }

    /**
     * Each control is looked up and wired to the single onClick with no null check, so every id
     * must exist in the content view or setOnClickListener throws a NullPointerException.
     */
    private void initWidget(){
        shopping_car_pay_return_iv = findViewById(R.id.shopping_car_pay_return_iv);
        shopping_car_pay_return_iv.setOnClickListener(this);

        shopping_car_delete_iv = findViewById(R.id.shopping_car_delete_iv);
        shopping_car_delete_iv.setOnClickListener(this);

        shopping_car_go_settle_accounts_compile_cancel_tv = findViewById(R.id.shopping_car_go_settle_accounts_compile_cancel_tv);
        shopping_car_go_settle_accounts_compile_cancel_tv.setOnClickListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.shopping_car_go_settle_accounts_compile;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Starts the merchant screen without calling finish, so this screen is not closed;
            // only the cancel text case closes it.
            case R.id.shopping_car_pay_return_iv:
                Intent intent = new Intent();
                intent.setClass(NightStoreMerchantParticularsBoozeUpShoppingCarDeletedActivity.this
                ,NightStoreMerchantParticularsBoozeActivity.class);
                startActivity(intent);
                break;
            case R.id.shopping_car_delete_iv:
                showDialog();
                break;

            case R.id.shopping_car_go_settle_accounts_compile_cancel_tv:
                finish();
                break;
        }
    }

    /**
     * Builds a new dialog on every call from the custom layout. It is not cancelable, so back
     * presses and outside touches leave it open. The cancel image's dismiss call is what closes
     * it.
     */
    private void showDialog() {
        // 自定义dialog
        View shoppingCarGoSettleAccountsCompileDialog = LayoutInflater.from(this)
                .inflate(R.layout.shopping_car_go_settle_accounts_compile_dialog, null, false);
        // 对话框
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(shoppingCarGoSettleAccountsCompileDialog)
                .setCancelable(false)
                .create();

        ImageView shopping_car_dialog_delete_iv = shoppingCarGoSettleAccountsCompileDialog.findViewById(R.id.shopping_car_dialog_delete_iv);
        shopping_car_dialog_delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(NightStoreMerchantParticularsBoozeUpShoppingCarDeletedActivity.this,"删除", Toast.LENGTH_SHORT).show();
            }
        });

        ImageView shopping_car_dialog_cancel_iv = shoppingCarGoSettleAccountsCompileDialog.findViewById(R.id.shopping_car_dialog_cancel_iv);
        shopping_car_dialog_cancel_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // The size is set after show(), so it applies to the window being displayed: 850 by 1000
        // in raw pixels, whatever the screen density.
        dialog.getWindow().setLayout(850, 1000);

        // 改变弹出框的位置
        Window window=dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // The negative left padding shifts the content 50 px past the decor view's left edge, and
        // the null background below removes the window's default background drawable.
        window.getDecorView().setPadding(-50, 0, 0, 0);
        WindowManager.LayoutParams params=window.getAttributes();
        dialog.getWindow().setBackgroundDrawable(null);
        // 把调整好的参数设置进去
        window.setAttributes(params);

    }
}
