/*
 * Sends a new certification application with the chosen type, real name, phone and synopsis, and
 * shows a loading dialog while it runs.
 */
package com.renlania.jz.httpUtils.httpSender;

import com.renlania.jz.bean.OfficialAttestationTypes;
import com.renlania.jz.httpUtils.http.RetrofitUtil;

public class NewCertificationApplicationSender extends BaseSender<Object>{

    public NewCertificationApplicationSender(OfficialAttestationTypes types, String realName, String phone, String synopsis) {
        isUseDialog = true;
        // With a null type the certification name and type are left out, and only phone, real name
        // and synopsis are sent.
        if (types != null){
            map.put("certificationName", types.getTypeName());//认证名称
            map.put("certificationType", types.getId());//类型
        }
        map.put("phone", phone);//手机号
        map.put("realName", realName);//真实姓名
        map.put("synopsis", synopsis);//简介

        initparameter();
    }

    @Override
    public void initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().newCertificationApplication(getBody());
    }

}
