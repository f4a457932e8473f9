/*
 * Settings screen for one friend. The return icon and the cancel-attention text both close the
 * screen. Tapping the nickname row opens a centred dialog from the remarks layout.
 * GoodFriendSetActivity_ViewBinding finds the three views and routes their clicks into OnClick.
 */
package com.renlania.jz.message_activity;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;

public class GoodFriendSetActivity extends BaseActivity {

    @BindView(R.id.return_iv)
    ImageView return_iv;                                //返回键
    @BindView(R.id.nickname_rl)                         //设置备注名
            RelativeLayout nickname_rl;
    @BindView(R.id.cancel_attention_tv)                 //取消好友
            TextView cancel_attention_tv;

    @OnClick({
            R.id.return_iv,                             //退出
            R.id.cancel_attention_tv,                   //取消关注
            R.id.nickname_rl,                           //修改昵称
    })
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.return_iv:
                finish();
                break;
            case R.id.nickname_rl:
                showNameDialog();
                break;
            // Behaves exactly like the return icon: the activity finishes and no other action is
            // taken.
            case R.id.cancel_attention_tv:
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * Inflates the remarks layout with a null parent, so the dialog's window decides the size.
     * Each call creates and shows a new dialog without keeping a reference, so a user cancel is
     * the only way shown to close it.
     */
    private void showNameDialog() {
        View myView = LayoutInflater.from(this).inflate(R.layout.my_friend_list_set_remarks_dialog,null,false);
        //获取builder对象
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setView(myView)        //设置自定义视图
                .setCancelable(true);   //允许点击外部或返回键取消
        //创建dialog对象
        AlertDialog dialog = builder.create();
        //先show出来,再对它的window进行配置
        dialog.show();
        //获取dialog对应的window
        Window window = dialog.getWindow();
        //为了让对话框以居中的方式停在中心，我们设置一下属性
        window.setGravity(Gravity.CENTER);
        // Zero decor padding, together with the transparent background set next, leaves only the
        // inflated layout visible, with no default frame.
        window.getDecorView().setPadding(0, 0, 0, 0);
        //将window的背景设置为透明,只显示自定义视图
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //为了设置大小，要先获取该窗体的LayoutParams
        WindowManager.LayoutParams params = window.getAttributes();
        //设置宽和高
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 600 is in raw pixels, so the dialog's real height differs across screen densities.
        params.height = 600;
        //设置完参数后，别忘了添加进我们的Dialog里
        window.setAttributes(params);
    }

    @Override
    protected int getLayout() {
        return R.layout.message_good_friend_set;
    }

    @Override
    protected void init() {

    }
}
