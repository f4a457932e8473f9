/*
 * Admin version of the seat page: the same seat table setup, a close button and a button that
 * opens a fixed-size dialog. The two annotated views reach onClick through
 * AASeatAdminActivity_ViewBinding, and init fills the seat table.
 */
package com.renlania.jz.night_store_activity;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;
import com.renlania.jz.widget.customerview.SeatTable;

/**
 * AA制拼桌管理员指定拼桌页面
 */
public class AASeatAdminActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.return_iv)
    ImageView return_iv;
    @BindView(R.id.launch_share_the_bill_iv)
    ImageView launch_share_the_bill_iv;

    /**
     * Private here, unlike in AASeatActivity; it is assigned only in initSelectSeat.
     */
    private SeatTable seatTableView;

    @Override
    protected void init() {
        initSelectSeat();
    }

    @OnClick({R.id.return_iv, R.id.launch_share_the_bill_iv})
    public void onClick(View w) {
        // Dispatches on the view id; only the two bound ids have a case.
        switch (w.getId()) {
            case R.id.return_iv:
                finish();
                break;
            case R.id.launch_share_the_bill_iv:
                showDialog();
                break;
        }
    }


    private void initSelectSeat() {
        seatTableView = (SeatTable) findViewById(R.id.seatView);
        seatTableView.setScreenName("夜王8号");//设置屏幕名称
        seatTableView.setMaxSelected(10);//设置最多选中
        // Uses the same screen name, selection limit and setData values as AASeatActivity, so both
        // pages show the same table.
        seatTableView.setData(10, 10,0,0);
    }



    private void showDialog(){
        // The null parent means the dialog's size comes only from the window attributes set after
        // show().
        View inflate = LayoutInflater.from(this).inflate(R.layout.aa_share_a_table_with_admin_dialog, null, false);
        AlertDialog mLookIndentDialog = new AlertDialog.Builder(this)
                .setView(inflate)
                .setCancelable(true)
                .create();
        mLookIndentDialog.show();
        Window dialogWindow= mLookIndentDialog.getWindow();

        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.getDecorView().setPadding(0,0,0,0);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams=dialogWindow.getAttributes();
        // Both width 800 and height 1050 are raw pixels, so this dialog does not shrink to its
        // content, unlike the order dialog in AASeatActivity.
        layoutParams.width=(int) (800);
        layoutParams.height= (int) (1050);
        dialogWindow.setAttributes(layoutParams);
    }


    @Override
    protected int getLayout() {
        return R.layout.aa_share_a_table_with_admin;
    }



}
