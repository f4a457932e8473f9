/*
 * Checks the user by SMS code before a fund-password change. On start it asks the server to send a
 * code, shows the number from the "phoneNum" extra and prepares a 60-second resend timer, which
 * starts only after a send succeeds. When the code entry view reports a complete code, the code is
 * checked together with the phone number. Success returns RESULT_OK to the caller and closes the
 * screen; an error shows the server's message. The send-code text also acts as the resend button
 * whenever the timer is not running.
 */
package com.renlania.jz.my_activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;
import com.renlania.jz.httpUtils.httpSender.AmendFundPasswordCodeSender;
import com.renlania.jz.httpUtils.httpSender.BaseSender;
import com.renlania.jz.util.IdentifyingCodeView;
import com.renlania.jz.v1.entity.req.VerifyCodeReq;
import com.renlania.jz.v1.net.HttpUtils;
import com.renlania.jz.v1.net.OnResponseListener;

public class MoneyPasswordVerificationCodeActivity extends BaseActivity {
    @BindView(R.id.tv_phone)
    TextView tv_phone;      //手机号
    @BindView(R.id.ident_code_view)
    IdentifyingCodeView identCodeView;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;    //发送短信验证码
    @BindView(io.rong.imkit.R.id.tv_title)
    TextView tvTitle;

    /**
     * Empty until init reads the extra; the number is both shown and sent along with the code for
     * verification.
     */
    private String phoneNum = "";
    private CountDownTimer countDownTimer;


    @Override
    protected void init() {

        tvTitle.setText("资金密码");

        phoneNum = getIntent().getStringExtra("phoneNum");

        tv_phone.setText("验证码已发送至 +86 "+phoneNum);

        // setCountDown must also run in init, because the success callback of sendPhoneCode starts
        // countDownTimer.
        sendPhoneCode();

        setCountDown();

        initListener();
    }

    private void initListener(){
        identCodeView.setInputCompleteListener(new IdentifyingCodeView.InputCompleteListener() {
            @Override
            public void inputComplete(String code) {
                verifySmsCode(code);
            }

            @Override
            public void deleteContent() {

            }
        });
    }

    private void setCountDown() {
        // The timer runs 60000 ms with 1000 ms ticks, and time / 1000 truncates, so 59999 ms left
        // shows "已发送(59s)". The button stays disabled until onFinish.
        countDownTimer = new CountDownTimer(60000,1000) {
            @Override
            public void onTick(long time) {
                tvSendCode.setText("已发送(" + time / 1000 + "s)");
                tvSendCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                tvSendCode.setEnabled(true);
                tvSendCode.setText("重新发送");
            }
        };
    }

    private void sendPhoneCode(){
        new AmendFundPasswordCodeSender().post(this, new BaseSender.OnHttpListener() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.show("发送验证码成功");

                // Focus moves to the code input and the countdown begins only after a successful
                // send.
                identCodeView.requestCodeFocus();
                countDownTimer.start();
            }

            // A failed send shows nothing and leaves the button enabled, so the user can retry at
            // once.
            @Override
            public void onFailure(String data) {
            }
        });
    }

    private void verifySmsCode(String code){
        // The code is checked together with the phone number, so it must be the number the code
        // was sent to.
        HttpUtils.verifySmsCode(new VerifyCodeReq(code,phoneNum), new OnResponseListener<Object>() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(Object data, String msg) {
                hideLoadingDialog();

                // RESULT_OK tells the calling screen that the code was accepted.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String msg) {
                hideLoadingDialog();

                // Closes the loading dialog opened in onStart before showing the server's message.
                ToastUtils.show(msg);
            }

            @Override
            public void onTokenRefresh() {

            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_password_verification_code;
    }

    @OnClick({R.id.back_iv, R.id.tv_send_code})
    public void onClick(View view){
        if(view.getId() == R.id.back_iv){
            finish();
        }else if(view.getId() == R.id.tv_send_code){
            // The button is disabled while the countdown runs, so a resend reaches here only after
            // onFinish or after a failed send.
            sendPhoneCode();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise keep updating the label after the screen is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
