/*
 * Shows a seat table with three buttons: one closes the page, one opens a centred order dialog and
 * one opens AASeatAdminActivity. getLayout names the layout and init fills the seat table; both
 * override BaseActivity. The three annotated views reach onClick through
 * AASeatActivity_ViewBinding, which sets their fields and click listeners.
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

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;
import com.renlania.jz.widget.customerview.SeatTable;

/**
 * AA制拼桌加群入口页面
 * 功能：座位图+加群按钮+查看订单按钮
 */
public class AASeatActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.check_an_order_tv)
    TextView check_an_order_tv;
    @BindView(R.id.return_iv)
    ImageView return_iv;
    @BindView(R.id.join_share_the_bill_iv)
    ImageView join_share_the_bill_iv;
    /**
     * Public and looked up by id in initSelectSeat rather than bound, so it stays null until
     * initSelectSeat assigns it.
     */
    public SeatTable seatTableView;

    @Override
    protected void init() {
        initSelectSeat();
    }


    @OnClick({R.id.check_an_order_tv,R.id.return_iv,R.id.join_share_the_bill_iv})
    public void onClick(View w) {
        // Dispatches on the clicked view's id; any id not listed here does nothing.
        switch (w.getId()){
            case R.id.return_iv:
                this.finish();
                break;
            case R.id.check_an_order_tv:
                initLookIndentDialog();
                break;
            case R.id.join_share_the_bill_iv:
                // Opens the admin page on top of this one; this page is not finished, so back
                // returns to it.
                Intent intent = new Intent(this, AASeatAdminActivity.class);
                startActivity(intent);
                break;
        }
    }



    private void initSelectSeat() {
        // The cast requires the seatView id in the layout to be a SeatTable; any other view type
        // throws ClassCastException.
        seatTableView = (SeatTable) findViewById(R.id.seatView);
        seatTableView.setScreenName("夜王8号");//设置屏幕名称
        seatTableView.setMaxSelected(10);//设置最多选中

        //刷新
        seatTableView.setData(10, 10,0,0);
    }



    /**
     * 创建查看订单弹窗
     */
    private  void initLookIndentDialog() {
        // Inflated with a null parent, so the root layout params in the dialog layout are ignored;
        // the size comes from the window attributes set below.
        View inflate = LayoutInflater.from(this).inflate(R.layout.aa_group_chat_check_an_order_dialog, null, false);
        AlertDialog mLookIndentDialog = new AlertDialog.Builder(this)
                .setView(inflate)
                .setCancelable(true)
                .create();
        // The window attributes are changed after show(), so the values below replace the ones the
        // dialog applied when it was shown.
        mLookIndentDialog.show();
        Window dialogWindow= mLookIndentDialog.getWindow();

        dialogWindow.setGravity(Gravity.CENTER);
        // Zero decor padding and a transparent window background let the inflated layout's own
        // background fill the dialog to its edges.
        dialogWindow.getDecorView().setPadding(0,0,0,0);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams=dialogWindow.getAttributes();
        // The width is 800 raw pixels, not dp, so the share of the screen it covers changes with
        // screen density; the height follows the content.
        layoutParams.width=(int) (800);
        layoutParams.height= WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
    }


    @Override
    protected int getLayout() {
        return R.layout.aa_share_a_table_with_stranger_group;
    }


}
