/*
 * Prepares the banner rotation list request; the constructor sets nothing up, and initparameter
 * turns the dialog off and builds the observable.
 */
package com.renlania.jz.httpUtils.httpSender;

import com.renlania.jz.httpUtils.http.RetrofitUtil;
import com.renlania.jz.night_store_activity.banner.BannerImageViewBean;

public class RotationListSender extends BaseSender<BannerImageViewBean.DataBean> {


    public RotationListSender() {

    }

    @Override
    public void initparameter() {
        isUseDialog = false;
        observable = RetrofitUtil.getInstance().initRetrofit().rotationList(getBody());
    }
    
}
