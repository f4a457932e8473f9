/*
 * QR code screen: the return icon finishes the activity and the save area opens a dialog anchored
 * to the bottom. In that dialog, the save choice shows a toast and closes, and the cancel choice
 * only closes. Views and the click handler are wired by QRCodeActivity_ViewBinding.
 */
package com.renlania.jz.message_activity;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;

public class QRCodeActivity extends BaseActivity {

    @BindView(R.id.return_iv)
    ImageView return_iv;

    @BindView(R.id.save_qr_code_rl)
    RelativeLayout save_qr_code_rl;

    /**
     * Dispatches by view id, and ids outside the two cases are ignored.
     */
    @OnClick({R.id.return_iv, R.id.save_qr_code_rl})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.return_iv:
                finish();
                break;

            case R.id.save_qr_code_rl:
                showSaveDialog();
                break;
        }
    }

    /**
     * The dialog is not cancelable, so back presses and outside taps leave it open, and only its
     * two buttons call dismiss.
     */
    private void showSaveDialog() {
        @SuppressLint("InflateParams") final View contentView =
                LayoutInflater.from(this).inflate(R.layout.message_save_qr_code_dialog, null, false);

        final AlertDialog dialog = new AlertDialog.Builder(this).setView(contentView).setCancelable(false).create();
        dialog.show();
        // 在这获取window，不为null
        Window window = dialog.getWindow();

        // Both lookups search the dialog's window and depend on show() having placed contentView
        // there.
        window.findViewById(R.id.save_qr_code_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(QRCodeActivity.this, "保存二维码", Toast.LENGTH_SHORT).show();
                // Dismisses by the captured dialog reference, which the click listeners share.
                dialog.dismiss();
            }
        });

        window.findViewById(R.id.cancel_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Bottom gravity with zero decor padding, a transparent background and MATCH_PARENT width
        // makes the dialog span the full width of the screen's bottom edge.
        window.setGravity(Gravity.BOTTOM);
        //去掉dialog默认的padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置dialog的背景
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置宽度
        lp.width =WindowManager.LayoutParams.MATCH_PARENT;
        // The edited width applies only once the params are passed back through setAttributes.
        window.setAttributes(lp);
    }

    @Override
    protected int getLayout() {
        return R.layout.message_save_qr_code;
    }

    @Override
    protected void init() {

    }
}
