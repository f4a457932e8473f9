/*
 * Shows the app's version name on an about screen and closes the screen when the return icon is
 * tapped.
 */
package com.renlania.jz.my_activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;
import com.renlania.jz.util.Utils;

/**
 * 关于我们
 */
public class MyAboutUsActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.tv_version_name)
    public TextView tvVersionName;

    @Override
    protected int getLayout() {
        return R.layout.my_about_us;
    }

    @Override
    protected void init() {

        // The label is built from a fixed prefix and whatever Utils.getVersionName returns for
        // this context.
        tvVersionName.setText("版本号:"+ Utils.getVersionName(this));
    }


    @Override
    @OnClick(R.id.about_us_return_iv)
    public void onClick(View v) {
        if (v.getId() == R.id.about_us_return_iv) { //返回
            finish();
        }
    }
}
