/*
 * Lets the user change a group's head portrait. The return icon closes the screen, and the
 * change-head-portrait text opens a dialog at the bottom of the screen built from the image-select
 * popup layout. getLayout gives the content layout id. The paired _ViewBinding class finds both
 * views and sends their clicks into OnClick, so that binding must exist before any click can
 * arrive.
 */
package com.renlania.jz.message_activity;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;

public class AmendGroupHeadPortraitActivity extends BaseActivity {

    @BindView(R.id.return_iv)
    ImageView return_iv;                        //返回键

    @BindView(R.id.change_head_portrait_tv)
    TextView change_head_portrait_tv;

    @OnClick({
            R.id.return_iv,
            R.id.change_head_portrait_tv,
    })
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.return_iv:
                finish();
                break;
            case R.id.change_head_portrait_tv:
                showLogo();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new dialog on every call and keeps no reference to it, so the only way to close it
     * is a cancel by back press or an outside tap (setCancelable(true)).
     */
    private void showLogo() {
        View myView = LayoutInflater.from(this).inflate(R.layout.layout_image_select_popup,null,false);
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
        //从底部显示,去掉内边距
        window.setGravity(Gravity.BOTTOM);
        // Without zero decor padding the inflated popup would sit inside the window's default
        // inset instead of reaching the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        //将window的背景设置为透明,只显示自定义视图
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //为了设置大小，要先获取该窗体的LayoutParams
        WindowManager.LayoutParams params = window.getAttributes();
        //设置宽和高
        params.width = 700;
        // WindowManager.LayoutParams sizes are raw pixels, so 700 by 400 covers a different share
        // of the screen on devices with different densities.
        params.height = 400;
        //设置完参数后，别忘了添加进我们的Dialog里
        window.setAttributes(params);
    }

    @Override
    protected int getLayout() {
        return R.layout.message_amend_group_head_portrait;
    }

    @Override
    protected void init() {

    }
}
