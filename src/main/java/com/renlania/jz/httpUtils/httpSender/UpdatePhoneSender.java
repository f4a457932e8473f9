/*
 * Submits a phone-number change with its verification code, putting both into the map before
 * building the request body.
 */
package com.renlania.jz.httpUtils.httpSender;

import com.renlania.jz.httpUtils.http.RetrofitUtil;

public class UpdatePhoneSender extends BaseSender<Object> {

    public UpdatePhoneSender(String code, String updatePhone) {

        map.put("code", code);
        map.put("updatePhone", updatePhone);

        initparameter();
    }

    @Override
    public void initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().updatePhone(getBody());
    }

}
