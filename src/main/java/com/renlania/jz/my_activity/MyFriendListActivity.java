/*
 * Hosts a FragmentTabItem filled by MyFriendListAdapter, and routes the return and set-name
 * clicks.
 */
package com.renlania.jz.my_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;
import com.renlania.jz.my_activity.adapter.MyFriendListAdapter;
import com.renlania.jz.tabmanagersolution.FragmentTabItem;
import com.renlania.jz.user.ui.MyFriendsListActivity;
import com.renlania.jz.util.ActivityUtil;

/**
 * 旧版好友列表：FragmentTabItem + MyFriendListAdapter（MyFriendListSender）。
 * 视图由 MyFriendListActivity_ViewBinding 绑定；“设置备注”打开可修改备注的好友页 MyFriendsListActivity。
 */
public class MyFriendListActivity extends BaseActivity {
    /**
     * Assigned from outside this class; init does not read them.
     */
    TextView tv_set_name;
    ImageView iv_return;
    RelativeLayout rl_friend_list;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_friend_list;
    }

    @Override
    protected void init() {
        FragmentTabItem fragmentTabItem = new FragmentTabItem();
        fragmentTabItem.setAdapter(new MyFriendListAdapter(this, null), true);
        // The fragment is added into rl_friend_list, so that view must exist in the layout.
        getSupportFragmentManager().beginTransaction().add(R.id.rl_friend_list, fragmentTabItem).show(fragmentTabItem).commit();
    }

    /**
     * Ids other than the two handled are ignored.
     */
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_set_name:
                ActivityUtil.next(this, MyFriendsListActivity.class);
                break;
            default:
                break;
        }
    }
}
