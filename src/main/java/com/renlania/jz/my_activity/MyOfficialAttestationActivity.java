/*
 * Runs the certification application form: it fetches the available certification types into a
 * horizontal list, shows the conditions of the type the user picks, and sends type, real name,
 * phone and reason to the server on submit. init calls initData, which creates the adapter with an
 * empty list before OfficialAttestation starts the request, so the success callback always has an
 * adapter to fill. The selected type lives in offType, written by the adapter's select callback
 * and read by ok(). Text watchers on name and phone keep two flags that only change the submit
 * button's colours, while the real checks happen in ok().
 */
package com.renlania.jz.my_activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.renlania.jz.R;
import com.renlania.jz.base.BaseActivity;
import com.renlania.jz.bean.OfficialAttestationTypes;
import com.renlania.jz.httpUtils.httpSender.BaseSender;
import com.renlania.jz.httpUtils.httpSender.NewCertificationApplicationSender;
import com.renlania.jz.httpUtils.httpSender.OfficialAttestationSender;
import com.renlania.jz.my_activity.adapter.MyOfficialAttestationAdapter;

import java.util.ArrayList;
import java.util.List;

/** 清灸号申请认证 */
public class MyOfficialAttestationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.official_rv)
    RecyclerView official_rv;

    @BindView(R.id.specific_description_tv)
    TextView specific_description_tv; // 具体描述

    @BindView(R.id.return_iv)
    ImageView return_iv;

    @BindView(R.id.submit_tv)
    TextView submit_tv;

    @BindView(R.id.et_phone)
    EditText et_phone; // 手机号

    @BindView(R.id.et_synopsis)
    EditText et_synopsis; // 认证理由

    @BindView(R.id.tv_input_num)
    TextView tv_input_num; // 输入的文字数量

    @BindView(R.id.et_real_name)
    EditText et_real_name; // 实名

    /**
     * Stays null until the types request succeeds with non-null data.
     */
    private List<OfficialAttestationTypes> itemList;

    private MyOfficialAttestationAdapter adapter;

    private OfficialAttestationTypes offType; // 认证类型

    /**
     * Set by the text watchers below; changeSubmitStyle reads both, but ok() ignores them and
     * checks the fields again itself.
     */
    private boolean isPhoneNumberInputed = false;
    private boolean isRealNameInputed = false;

    @Override
    protected int getLayout() {
        return R.layout.my_official_attestation;
    }

    @Override
    protected void init() {
        initData();
    }

    private void initData() {

        List<OfficialAttestationTypes> official_list = new ArrayList<>();
        //  初始化数据
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); // 水平效果
        official_rv.setLayoutManager(linearLayoutManager);
        adapter = new MyOfficialAttestationAdapter(this, official_list, new MyOfficialAttestationAdapter.SelectListener() {
            @Override
            public void select(OfficialAttestationTypes type) {
                // A null type still clears offType, which makes ok() ask for a type again, but the
                // description keeps the previous text.
                offType = type;
                if (type != null) {
                    specific_description_tv.setText(type.getConditionsApply());
                }
            }
        });
        official_rv.setAdapter(adapter);

        OfficialAttestation();

        et_synopsis.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters in the reason field against 120, e.g. 35 characters shows
                // "35/120"; the watcher only reports the length and does not stop longer input.
                tv_input_num.setText(et_synopsis.getText().toString().length() + "/120");
            }
        });

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence CharSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character, spaces included, counts; clearing the field drops the flag and
                // restores the yellow style.
                isPhoneNumberInputed = s.toString().length() > 0;
                changeSubmitStyle();
            }
        });

        et_real_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence CharSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isRealNameInputed = s.toString().length() > 0;
                changeSubmitStyle();
            }
        });
    }

    // 清灸号申请认证类型(初始化)
    private void OfficialAttestation() {
        new OfficialAttestationSender().post(this, new BaseSender.OnHttpListener() {
            @Override
            public void onSuccess(Object data) { // 初始化数据
                super.onSuccess(data);
                if (data != null) {
                    // The sender's result is cast to the type list and handed to the adapter; a
                    // failure or a null result leaves the list empty, so no type can be chosen.
                    itemList = (List<OfficialAttestationTypes>) data;
                    adapter.setList(itemList);
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }
        });
    }

    // 确定   newType, realName, phone, synopsis
    private void ok() {
        // Checks run in the order type, name, phone, reason, and the first failure shows its toast
        // and returns, so only one message appears per tap.
        if (offType == null) {
            ToastUtils.show("请选择认证类型");
            return;
        }
        String realName = et_real_name.getText().toString();
        String phone = et_phone.getText().toString();
        String synopsis = et_synopsis.getText().toString();

        // isEmpty is true only for a zero-length string, so a name made of spaces passes.
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.show("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(synopsis)) {
            ToastUtils.show("请输入认证理由");
            return;
        }

        // On success the screen closes through back(); on failure the form keeps its contents so
        // the user can submit again.
        new NewCertificationApplicationSender(offType, realName, phone, synopsis).post(this, new BaseSender.OnHttpListener() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                ToastUtils.show("提交成功");
                back();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }
        });
    }

    @OnClick({R.id.return_iv, R.id.submit_tv})
    @Override
    public void onClick(View view) {
        // The same onClick serves both bound views: the return icon finishes the activity and
        // submit runs ok().
        switch (view.getId()) {
            case R.id.return_iv:
                finish();
                break;
            case R.id.submit_tv:
                ok();
                break;
            default:
                break;
        }
    }

    // 改变确定按钮的状态
    private void changeSubmitStyle() {
        // Only name and phone decide the look; with both filled the button gets white text on the
        // black background, but a missing type or reason is still rejected by ok().
        if (isPhoneNumberInputed && isRealNameInputed){ // 都已输入
            submit_tv.setTextColor(getResources().getColor(R.color.white));
            submit_tv.setBackgroundResource(R.drawable.bg_theme_black_weak_radius_2);
        } else{ // 其中一个没有输入
            submit_tv.setTextColor(getResources().getColor(R.color.black));
            submit_tv.setBackgroundResource(R.drawable.bg_theme_yellow_radius_2);
        }
    }
}
