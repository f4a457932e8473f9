/*
 * Shows the screen reached from the cancel-queue image of the ticket screen. Its return image
 * finishes it, and its retry image opens the queue-up screen again. Both images are wired to the
 * single onClick, which dispatches on the view id.
 */
package com.renlania.jz.night_store_activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;

public class NightStoreParticularsAgainGrabAActivity extends BaseActivity implements View.OnClickListener {
    private ImageView night_stort_particulars_cancel_queque_return;
    private ImageView again_grab_a_iv;

    @Override
    protected void init() {
        initWidget();
    }

    /**
     * Both lookups are wired without a null check, so each id must exist in the content view.
     */
    private void initWidget(){
        night_stort_particulars_cancel_queque_return = findViewById(R.id.night_stort_particulars_cancel_queque_return);
        night_stort_particulars_cancel_queque_return.setOnClickListener(this);

        again_grab_a_iv = findViewById(R.id.again_grab_a_iv);
        again_grab_a_iv.setOnClickListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.night_stort_particulars_again_grab_a;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.night_stort_particulars_cancel_queque_return:
                finish();
                break;

            case R.id.again_grab_a_iv:
                // Opens the queue-up screen without finishing this one; that screen sends a fresh
                // data request from its own init.
                Intent intent = new Intent(NightStoreParticularsAgainGrabAActivity.this,NightStoreParticularsQueueUpActivity.class);
                startActivity(intent);
                break;
        }
    }
}
