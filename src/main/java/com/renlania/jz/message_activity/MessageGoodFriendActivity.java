/*
 * Screen with two tap actions: the return icon closes the activity and the more area opens
 * GoodFriendSetActivity through ActivityUtil.next. Its views and click handler are wired by
 * MessageGoodFriendActivity_ViewBinding.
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

public class MessageGoodFriendActivity extends BaseActivity {

    @BindView(R.id.return_iv)
    ImageView return_iv;

    @BindView(R.id.more_rl)
    RelativeLayout more_rl;

    /**
     * Both bound views route here. The switch chooses the action by view id, and any other id does
     * nothing.
     */
    @OnClick({R.id.return_iv,R.id.more_rl})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.return_iv:
                finish();
                break;

            case R.id.more_rl:
                ActivityUtil.next(this, GoodFriendSetActivity.class);
                break;

        }
    }
    @Override
    protected int getLayout() {
        return R.layout.message_good_friend_chat;
    }

    @Override
    protected void init() {

    }


}
