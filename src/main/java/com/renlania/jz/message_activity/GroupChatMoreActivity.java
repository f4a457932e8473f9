/*
 * Group chat "more" menu. Four rows open other screens: group nickname, group head portrait, QR
 * code, and contact invite. The return icon closes the menu, and the delete-and-exit text shows a
 * toast. GroupChatMoreActivity_ViewBinding finds the six views and sends every click to OnClick,
 * which chooses the action by view id.
 */
package com.renlania.jz.message_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;
import com.renlania.jz.util.ActivityUtil;

public class GroupChatMoreActivity extends BaseActivity {

    @BindView(R.id.return_iv)
    ImageView return_iv;                                //返回键
    @BindView(R.id.nickname_rl)                         //设置备注名
            RelativeLayout nickname_rl;
    @BindView(R.id.amend_head_portrait_rl)              //修改群头像
            RelativeLayout amend_head_portrait_rl;
    @BindView(R.id.qr_code_rl)                          //二维码
            RelativeLayout qr_code_rl;
    @BindView(R.id.delete_exit_tv)                      //退出删除键
            TextView delete_exit_tv;
    @BindView(R.id.incite_ll)                           //群邀约
            LinearLayout incite_ll;



    @OnClick({
            R.id.return_iv,                             //退出
            R.id.incite_ll,                             //邀请
            R.id.amend_head_portrait_rl,                //修改群头像
            R.id.delete_exit_tv,                        //退出并删除按钮
            R.id.qr_code_rl,                            //二维码
            R.id.nickname_rl,                           //修改群昵称
    })
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.return_iv:
                finish();
                break;

            case R.id.nickname_rl:
                // Passes the current activity as the first argument and the destination activity
                // class as the second; the same call form is used for each of the navigation rows.
                ActivityUtil.next(this, AmendGroupNicknameActivity.class);      //群昵称更改
                break;

            case R.id.amend_head_portrait_rl:
                ActivityUtil.next(this, AmendGroupHeadPortraitActivity.class);
                break;

            case R.id.qr_code_rl:
                ActivityUtil.next(this, QRCodeActivity.class);
                break;

            case R.id.delete_exit_tv:
                // This case only shows a toast. finish is not called, so the menu stays open.
                Toast.makeText(this,"退出",Toast.LENGTH_SHORT).show();

                break;
            case R.id.incite_ll:
                // The incite row leads to ContactsInciteActivity, whose contact row toggles
                // between selected and unselected.
                ActivityUtil.next(this, ContactsInciteActivity.class);      //邀请进入群聊
                break;
            default:
                break;

        }
    }

    @Override
    protected int getLayout() {
        return R.layout.message_group_chat_more;
    }

    @Override
    protected void init() {

    }
}
