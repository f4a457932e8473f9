/*
 * Shows the queue ticket screen. The cancel-queue image opens the retry screen, the return image
 * finishes this screen, and the customer-service row opens the service screen. The share row
 * raises a share dialog anchored to the bottom. onClick dispatches these four by view id.
 * showShareDialog builds a fresh dialog on each call, and every one of its five controls dismisses
 * it.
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;

public class NightStoreParticularsIWantToGrabAActivity extends BaseActivity implements View.OnClickListener {
    private ImageView night_stort_particulars_get_number_return;
    private ImageView grab_a_cancel_queue_iv;
    private RelativeLayout grab_a_contact_the_customer_service_rl;
    private RelativeLayout i_want_to_grab_a_share_rl;

    @Override
    protected void init() {
        initWidget();
    }

    /**
     * All four lookups are wired without a null check, so each id must exist in the content view.
     */
    private void initWidget(){
        grab_a_cancel_queue_iv = findViewById(R.id.grab_a_cancel_queue_iv);
        grab_a_cancel_queue_iv.setOnClickListener(this);

        night_stort_particulars_get_number_return = findViewById(R.id.night_stort_particulars_get_number_return);
        night_stort_particulars_get_number_return.setOnClickListener(this);

        grab_a_contact_the_customer_service_rl = findViewById(R.id.grab_a_contact_the_customer_service_rl);
        grab_a_contact_the_customer_service_rl.setOnClickListener(this);

        i_want_to_grab_a_share_rl = findViewById(R.id.i_want_to_grab_a_share_rl);
        i_want_to_grab_a_share_rl.setOnClickListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.night_stort_particulars_i_want_to_grab_a;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.grab_a_cancel_queue_iv:
                // Starts the retry screen without finishing this one; that screen's retry image
                // leads to a new queue-up screen.
                Intent intent = new Intent(NightStoreParticularsIWantToGrabAActivity.this,NightStoreParticularsAgainGrabAActivity.class);
                startActivity(intent);
                break;

            case R.id.night_stort_particulars_get_number_return:
                finish();
                break;

            case R.id.grab_a_contact_the_customer_service_rl:
                // Named intent1 because the earlier case's intent variable shares the same switch
                // scope, and Java rejects a second declaration of that name there.
                Intent intent1 = new Intent(NightStoreParticularsIWantToGrabAActivity.this, ShoppingCarCustomerServiceActivity.class);
                startActivity(intent1);
                break;

            case R.id.i_want_to_grab_a_share_rl:
                showShareDialog();
                break;
        }
    }

    /**
     * Builds a new non-cancelable dialog on every call. Back presses and outside touches leave it
     * open, so each of the five controls below calls dismiss itself.
     */
    private void showShareDialog() {
        // 自定义dialog
        View shareInflate = LayoutInflater.from(this)
                .inflate(R.layout.share, null, false);
        // 对话框
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(shareInflate)
                .setCancelable(false)
                .create();

        TextView share_cancel_tv = shareInflate.findViewById(R.id.share_cancel_tv);
        // The listeners capture the local dialog, which is effectively final, so each one
        // dismisses exactly the instance created above.
        share_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ImageView share_WeChat_friend = shareInflate.findViewById(R.id.share_WeChat_friend);
        // Each share target first shows a short toast with a fixed label, then dismisses. The
        // toast uses the activity as its context, not the dialog.
        share_WeChat_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(NightStoreParticularsIWantToGrabAActivity.this,"分享到微信好友",Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

        ImageView share_circle_of_friends = shareInflate.findViewById(R.id.share_circle_of_friends);
        share_circle_of_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(NightStoreParticularsIWantToGrabAActivity.this,"分享到朋友圈",Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

        ImageView share_sina_microblog = shareInflate.findViewById(R.id.share_sina_microblog);
        share_sina_microblog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(NightStoreParticularsIWantToGrabAActivity.this,"分享到新浪微博",Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

        ImageView share_copy_link = shareInflate.findViewById(R.id.share_copy_link);
        share_copy_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(NightStoreParticularsIWantToGrabAActivity.this,"复制链接",Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });

        // The window changes follow show(). The window is pinned to the bottom, its decor padding
        // is zeroed so the content reaches the edges, and a white background replaces the default
        // one.
        dialog.show();
        // 改变弹出框的位置
        Window window=dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawableResource(android.R.color.white);
        WindowManager.LayoutParams params=window.getAttributes();
        // MATCH_PARENT stretches the dialog across the full width, and WRAP_CONTENT keeps its
        // height to the inflated share layout. The params take effect only when written back
        // through setAttributes.
        params.width= WindowManager.LayoutParams.MATCH_PARENT;
        params.height=WindowManager.LayoutParams.WRAP_CONTENT;
        // 把调整好的参数设置进去
        window.setAttributes(params);
    }
}
