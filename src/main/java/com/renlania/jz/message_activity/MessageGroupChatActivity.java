/*
 * Screen with two tap actions: the more area opens GroupChatMoreActivity through ActivityUtil.next
 * and the return icon closes the activity. Its views and click handler are wired by
 * MessageGroupChatActivity_ViewBinding.
 */
package com.renlania.jz.message_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;
import com.renlania.jz.util.ActivityUtil;

public class MessageGroupChatActivity extends BaseActivity {
    @BindView(R.id.more_rl)
    RelativeLayout more_rl;

    @BindView(R.id.return_iv)
    ImageView return_iv;

    /**
     * Both bound views route here. The switch chooses the action by view id, and any other id is
     * ignored.
     */
    @OnClick({R.id.more_rl, R.id.return_iv})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.more_rl:
                ActivityUtil.next(this, GroupChatMoreActivity.class);
                break;

            case R.id.return_iv:
                finish();
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.message_group_chat;
    }

    @Override
    protected void init() {

    }
}
