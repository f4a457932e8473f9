/*
 * Screen for editing a group nickname. The return icon closes it, and the confirm text shows a
 * short toast and then closes it. AmendGroupNicknameActivity_ViewBinding finds the views and
 * routes both clicks to OnClick.
 */
package com.renlania.jz.message_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;

public class AmendGroupNicknameActivity extends BaseActivity {

    @BindView(R.id.return_iv)
    ImageView return_iv;

    @BindView(R.id.confirm_tv)
    TextView confirm_tv;

    @OnClick({
            R.id.return_iv,
            R.id.confirm_tv
    })
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.return_iv:
                finish();
                break;
            case R.id.confirm_tv:
                // The toast is shown before finish and stays visible after the screen closes,
                // because a Toast is displayed outside the activity's window.
                Toast.makeText(this,"修改完成",Toast.LENGTH_SHORT).show();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.message_amend_group_nickname;
    }

    @Override
    protected void init() {

    }
}
