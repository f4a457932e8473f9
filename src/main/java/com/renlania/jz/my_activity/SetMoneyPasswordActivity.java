/*
 * Sets or changes a capital password in two steps. The start button opens a verification activity
 * with the phone number under request code 293, and a RESULT_OK reply reveals and focuses the code
 * input. When the input reports complete content, that content is sent with the phone number. On
 * success, type 0 shows the server message, posts REFRESH_CAPITAL and returns RESULT_OK with
 * isSetCapital true; type 1 only returns the result. The isSetCapital extra only changes the
 * labels.
 */
package com.renlania.jz.my_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;
import com.renlania.jz.util.ActivityUtil;
import com.renlania.jz.util.IdentifyingCodeView;
import com.renlania.jz.v1.entity.req.SetCapitalReq;
import com.renlania.jz.v1.event.BaseEvent;
import com.renlania.jz.v1.net.HttpUtils;
import com.renlania.jz.v1.net.OnResponseListener;

import org.greenrobot.eventbus.EventBus;

public class SetMoneyPasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_start_set)
    TextView tv_start_set;
    @BindView(io.rong.imkit.R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_set_tip)
    TextView tvSetTip;
    @BindView(R.id.layout_code)
    LinearLayout layoutCode; //验证码布局
    @BindView(R.id.indent_code)
    IdentifyingCodeView indentCode; //密码输入框
    private boolean isSetCapital = false; //true 修改密码  false 设置密码
    private boolean isCheckCode = false; //校验验证码成功

    /**
     * Chooses the success behaviour in setCapitalPassword. For any value other than 0 or 1,
     * success sets no result and does not finish the activity.
     */
    private int type = 0;
    /**
     * getStringExtra returns null when the extra is absent, which replaces this empty default. The
     * value is forwarded both to the verification step and to the request.
     */
    private String phoneNum = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_set_money_password;
    }

    @Override
    protected void init() {
        tv_title.setText("资金密码");
        isSetCapital = getIntent().getBooleanExtra("isSetCapital", false);
        type = getIntent().getIntExtra("type",0);
        phoneNum = getIntent().getStringExtra("phoneNum");
        // With isSetCapital true, for example, the button reads 修改密码 and the tip gets an extra
        // first line.
        tv_start_set.setText(isSetCapital ? "修改密码" : "设置密码");
        tvSetTip.setText(isSetCapital ? "您即将修改密码\n请注意当前环境安全" : "请注意当前环境安全");
        // inputComplete is the only trigger for submission. deleteContent is ignored, so editing
        // after completion sends nothing until the input is complete again.
        indentCode.setInputCompleteListener(new IdentifyingCodeView.InputCompleteListener() {
            @Override
            public void inputComplete(String content) {
                setCapitalPassword(content); //提交设置密码
            }

            @Override
            public void deleteContent() {
            }
        });

    }

    @Override
    @OnClick({R.id.ll_left, R.id.tv_start_set, io.rong.imkit.R.id.tv_title})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.tv_start_set:
                Bundle bundle = new Bundle();
                bundle.putString("phoneNum",phoneNum);
                // 293: request code for the SMS verification step
                ActivityUtil.next(this, MoneyPasswordVerificationCodeActivity.class,bundle, 293);
                break;
            default:
                break;
        }
    }

    /**
     * The loading dialog opens in onStart and is hidden in both onSuccess and onError.
     * onTokenRefresh leaves it open.
     */
    public void setCapitalPassword(String capitalPwd) {
        HttpUtils.setCapitalPassword(new SetCapitalReq(capitalPwd,phoneNum), new OnResponseListener<Object>() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(Object result, String message) {
                switch (type){
                    case 0:
                        ToastUtils.show(message);
                        EventBus.getDefault().post(new BaseEvent(BaseEvent.REFRESH_CAPITAL));
                        Intent extra = new Intent();
                        extra.putExtra("isSetCapital", true);
                        // The result is set before finish so the calling activity receives
                        // RESULT_OK together with the isSetCapital extra.
                        setResult(RESULT_OK, extra);
                        finish();
                        break;
                    case 1:
                        Intent extra1 = new Intent();
                        extra1.putExtra("isSetCapital", true);
                        setResult(RESULT_OK, extra1);
                        finish();
                        break;
                }


                hideLoadingDialog();
            }

            @Override
            public void onError(String message) {
                hideLoadingDialog();
            }

            @Override
            public void onTokenRefresh() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are required: a cancelled verification, or a result for another request,
        // leaves the code input hidden.
        if (requestCode == 293 && resultCode == RESULT_OK) {
            isCheckCode = true;
            layoutCode.setVisibility(View.VISIBLE);
            indentCode.requestCodeFocus();
        }
    }
}
