/*
 * Shows the queue-up success card and closes when its return icon is tapped.
 */
package com.renlania.jz.night_store_activity;

import android.view.View;
import android.widget.ImageView;

import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;

/**
 * 组队排队成功的卡片页，由 NightStoreParticularsQueueUpActivity 打开。
 */
public class NightStoreParticularsQueueUpOkCardActivity extends BaseActivity implements View.OnClickListener {
    private ImageView queue_up_ok_card_return_iv;

    @Override
    protected void init() {
        queue_up_ok_card_return_iv = findViewById(R.id.queue_up_ok_card_return_iv);
        queue_up_ok_card_return_iv.setOnClickListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.night_store_particulars_queue_up_ok_card;
    }

    @Override
    public void onClick(View v) {
        // The return icon is the only view this class registers with this listener.
        if (v.getId() == R.id.queue_up_ok_card_return_iv) {
            finish();
        }
    }
}
