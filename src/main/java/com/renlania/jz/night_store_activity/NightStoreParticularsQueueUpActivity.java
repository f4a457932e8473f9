/*
 * Shows the queue-up screen, starts a network request for its data, and links to other queue
 * screens and two help dialogs. init wires the views first and then posts the request. The success
 * callback stores the result in dataBean, which stays null until then. onClick dispatches five
 * controls: the return row finishes, two images start other screens, and two texts show centered,
 * cancelable help dialogs built anew on each tap.
 */
package com.renlania.jz.night_store_activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;
import com.renlania.jz.bean.NightStoreParticularsQueueUpBean;
import com.renlania.jz.httpUtils.httpSender.BaseSender;
import com.renlania.jz.httpUtils.httpSender.NightStoreParticularsQueueUpSender;

public class NightStoreParticularsQueueUpActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Constant holding the class name as a string.
     */
    public static final String TAG = "NightStoreParticularsQueueUpActivity";
    /**
     * Set only by the success callback of the request sent from init. It is null before that
     * response arrives and remains null if the request fails.
     */
    public NightStoreParticularsQueueUpBean.DataBean dataBean;
    private RelativeLayout night_store_particulars_queue_up_return_rl;
    private ImageView night_store_particulars_queue_up_i_want_to;
    private TextView night_store_particulars_queue_up_team_question_mark_tv;
    private TextView night_store_particulars_queue_up_i_want_tv;
    private ImageView night_store_particulars_queue_up_i_want_to_grab_a_iv;

    @Override
    protected void init() {
        initWidget();
        initOkHttpData();
    }

    private void initOkHttpData() {
        // Calls the sender's post with this activity and a listener. Results arrive through the
        // listener callbacks, not as a return value.
        NightStoreParticularsQueueUpSender nightStoreParticularsQueueUpSender = new NightStoreParticularsQueueUpSender();
        nightStoreParticularsQueueUpSender.post(this, new BaseSender.OnHttpListener() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                // The cast assumes the sender delivers a DataBean; any other type throws
                // ClassCastException here.
                dataBean = (NightStoreParticularsQueueUpBean.DataBean) data;
            }

            @Override
            public void onFailure(String message) {
                // A failure leaves dataBean unchanged and only passes the message on to the
                // inherited onFailure.
                super.onFailure(message);
            }
        });
    }

    /**
     * Each of the five lookups is wired to onClick without a null check, so every id must exist in
     * the content view.
     */
    private void initWidget() {
        night_store_particulars_queue_up_return_rl = findViewById(R.id.night_store_particulars_queue_up_return_rl);
        night_store_particulars_queue_up_return_rl.setOnClickListener(this);

        night_store_particulars_queue_up_i_want_to = findViewById(R.id.night_store_particulars_queue_up_i_want_to);
        night_store_particulars_queue_up_i_want_to.setOnClickListener(this);

        night_store_particulars_queue_up_team_question_mark_tv = findViewById(R.id.night_store_particulars_queue_up_team_question_mark_tv);
        night_store_particulars_queue_up_team_question_mark_tv.setOnClickListener(this);

        night_store_particulars_queue_up_i_want_tv = findViewById(R.id.night_store_particulars_queue_up_i_want_tv);
        night_store_particulars_queue_up_i_want_tv.setOnClickListener(this);

        night_store_particulars_queue_up_i_want_to_grab_a_iv = findViewById(R.id.night_store_particulars_queue_up_i_want_to_grab_a_iv);
        night_store_particulars_queue_up_i_want_to_grab_a_iv.setOnClickListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.night_store_particulars_queue_up_team;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.night_store_particulars_queue_up_return_rl:
                finish();
                break;

            case R.id.night_store_particulars_queue_up_i_want_to:
                // Opens the OK-card screen. The grab-a image case below opens the grab-a-message
                // screen instead. Neither case finishes this screen.
                Intent intent = new Intent(NightStoreParticularsQueueUpActivity.this, NightStoreParticularsQueueUpOkCardActivity.class);
                startActivity(intent);
                break;

            case R.id.night_store_particulars_queue_up_team_question_mark_tv:
                showQuestionMarkDialog();// 弹出 组队 常见问题提示
                break;

            case R.id.night_store_particulars_queue_up_i_want_tv:
                showNewGrabAQuestionMarkDialog();// 弹出 新抢 常见问题提示
                break;

            case R.id.night_store_particulars_queue_up_i_want_to_grab_a_iv:
                // Uses this as the context. It is equivalent to the qualified
                // NightStoreParticularsQueueUpActivity.this form above, because this code is not
                // inside an inner class.
                Intent intent1 = new Intent(this, NightStoreParticularsGrabAMessageActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * 新抢 常见问题提示
     */
    private void showNewGrabAQuestionMarkDialog() {
        // 自定义dialog
        View shoppingCarDialogInflate = LayoutInflater.from(this)
                .inflate(R.layout.night_store_particulars_queue_up_team_grab_a_dialog, null, false);
        // 对话框
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(shoppingCarDialogInflate)
                .setCancelable(true)

                .create();
        // Shown before the window is adjusted, so the attributes below apply to the visible
        // dialog. setCancelable(true) lets back presses and outside touches close it, since no
        // listener is set on the inflated view.
        dialog.show();

        // 改变弹出框的位置
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawableResource(android.R.color.white);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is a fixed 800 raw pixels, whatever the screen density. Height wraps the inflated
        // content.
        params.width = 800;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 把调整好的参数设置进去
        window.setAttributes(params);
    }

    /**
     * 组队 常见问题提示
     */
    private void showQuestionMarkDialog() {
        // 自定义dialog
        View shoppingCarDialogInflate = LayoutInflater.from(this)
                .inflate(R.layout.night_store_particulars_queue_up_team_dialog, null, false);
        // 对话框
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(shoppingCarDialogInflate)
                .setCancelable(true)

                .create();
        // Same steps as the grab-a dialog, differing only in the inflated layout: show, then
        // center, zero padding, white background, 800 px width and wrapped height.
        dialog.show();

        // 改变弹出框的位置
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawableResource(android.R.color.white);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = 800;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 把调整好的参数设置进去
        window.setAttributes(params);
    }

    /**
     * Empty override of the Activity callback, so pointer capture changes cause no action here.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}
