/*
 * Settings screen with two tap targets: the clear icon only shows a short toast, and the return
 * icon closes the activity. Its fields and click handler are wired by
 * OrderSetActivity_ViewBinding.
 */
package com.renlania.jz.message_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;

public class OrderSetActivity extends BaseActivity {

    @BindView(R.id.clear_all_message_iv)
    ImageView clear_all_message_iv;

    @BindView(R.id.return_iv)
    ImageView return_iv;

    /**
     * The switch chooses by view id, and any other id falls through with no effect.
     */
    @OnClick({R.id.clear_all_message_iv, R.id.return_iv})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.clear_all_message_iv:
                Toast.makeText(this, "清除所有消息", Toast.LENGTH_SHORT).show();
                break;
            case R.id.return_iv:
                finish();
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.message_order_set;
    }

    @Override
    protected void init() {

    }
}
