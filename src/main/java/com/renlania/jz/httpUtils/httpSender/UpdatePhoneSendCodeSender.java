/*
 * Asks for a verification code to change the phone number, shows a loading dialog, and passes the
 * phone directly to the call.
 */
package com.renlania.jz.httpUtils.httpSender;

import com.renlania.jz.httpUtils.http.RetrofitUtil;

public class UpdatePhoneSendCodeSender extends BaseSender<Object> {


    private String phone;

    public UpdatePhoneSendCodeSender(String phone) {
        isUseDialog = true;

        this.phone = phone;

        initparameter();
    }

    @Override
    public void initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().updatePhoneSendCode(phone);
    }

}
