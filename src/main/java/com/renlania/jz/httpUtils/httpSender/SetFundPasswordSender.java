/*
 * Sets the fund (capital) password by sending the new password, an SMS code and the phone number
 * in one request body.
 */
package com.renlania.jz.httpUtils.httpSender;

import com.renlania.jz.httpUtils.http.RetrofitUtil;

public class SetFundPasswordSender extends BaseSender<Object> {
    public SetFundPasswordSender(String capitalPassword, String code, String phone) {

        map.put("capitalPassword", capitalPassword);
        map.put("code", code);
        map.put("phone", phone);

        initparameter();
    }

    @Override
    public void initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().setFundPassword(getBody());
    }

}
