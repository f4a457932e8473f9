/*
 * Shows one of two agreement texts picked by a radio group, loading the chosen text as HTML from
 * the server and rendering it in tvContent. init registers the radio group listener first and then
 * checks a button based on the "type" intent extra, so the initial check fires the listener and
 * starts the first fetch. Each selection bolds the chosen button, resets the other to normal
 * style, and requests the text for a fixed agreement id. Tapping the back row finishes the
 * activity.
 */
package com.renlania.jz.my_activity;

import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;
import com.renlania.jz.v1.entity.resp.AgreementBean;
import com.renlania.jz.v1.net.HttpUtils;
import com.renlania.jz.v1.net.OnResponseListener;

/**
 * com.renlania.jz.my_activity.MyUserAgreementActivity
 *
 * 用户协议
 */
public class MyUserAgreementActivity extends BaseActivity {

    @BindView(R.id.rg_agree)
    RadioGroup rgAgree;  //选择用户协议或隐私政策
    @BindView(io.rong.imkit.R.id.tv_content)
    TextView tvContent;  //协议内容
    @BindView(R.id.rb_agree)
    RadioButton rbAgree;
    @BindView(R.id.rb_policy)
    RadioButton rbPolicy;
    @BindView(io.rong.imkit.R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getLayout() {
        return R.layout.my_user_agreement;
    }

    @Override
    protected void init() {
        tvTitle.setText("用户协议");
        // The listener must be registered before the check call below; in the reverse order the
        // initial selection would fire no callback and the content would stay empty until the user
        // taps a button.
        rgAgree.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_agree) {
                rbAgree.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rbPolicy.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                getAgreementInfo("2364d428c38793bc2d0fbc3954751d3e");
            } else if (checkedId == R.id.rb_policy) {
                rbPolicy.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rbAgree.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                getAgreementInfo("21089449babeef9915e174c06f58b219");
            }
        });
        // A missing extra or a "type" of 0 selects rb_agree; any other value, such as 1, selects
        // rb_policy.
        rgAgree.check(getIntent().getIntExtra("type", 0) == 0 ? R.id.rb_agree : R.id.rb_policy);
    }

    /**
     * Every selection starts a new request. A null result or an error leaves tvContent showing its
     * previous text, because onSuccess skips null and onError does nothing.
     */
    private void getAgreementInfo(String agreementId) {
        HttpUtils.getAgreementInfo(agreementId, new OnResponseListener<AgreementBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(AgreementBean result, String message) {
                if (result != null) {
                    Spanned spanned;
                    // From API level 24 the two-argument Html.fromHtml overload is used; older
                    // platforms only have the single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        spanned = Html.fromHtml(result.getAgreementContent(), 33);
                    } else {
                        spanned = Html.fromHtml(result.getAgreementContent());
                    }
                    tvContent.setText(spanned);
                }
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onTokenRefresh() {

            }
        });
    }

    @OnClick({R.id.ll_left})
    public void onClick(View v) {
        // ll_left is the only view bound to this handler, so the default branch is never reached
        // through the binding.
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            default:
                break;
        }
    }

}
