/*
 * Requests an SMS verification code for a phone number, shows a loading dialog, and passes the
 * phone directly to the call rather than through the map.
 */
package com.renlania.jz.httpUtils.httpSender;

import com.renlania.jz.httpUtils.http.RetrofitUtil;

public class SmsCodeSender extends BaseSender<Object> {


    private String phone;

    /**
     * 短信验证码发送
     * @param phone 手机号
     */
    public SmsCodeSender(String phone) {
        isUseDialog = true;

        this.phone = phone;

        initparameter();
    }

    @Override
    public void initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().smsCode(phone);
    }

}
