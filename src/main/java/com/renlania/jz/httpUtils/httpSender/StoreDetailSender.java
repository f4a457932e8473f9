/*
 * Requests one store's details by id, together with the saved current latitude and longitude; the
 * constructor fills the map but does not build the observable.
 */
package com.renlania.jz.httpUtils.httpSender;

import com.renlania.jz.bean.StoreDetail;
import com.renlania.jz.httpUtils.http.RetrofitUtil;
import com.renlania.jz.util.SPUtils;

public class StoreDetailSender extends BaseSender<StoreDetail> {

    public StoreDetailSender(String storeId) {
        isUseDialog = false;
        map.put("storeId", storeId);
        // If no position has been saved, both coordinates default to 0.0.
        map.put("lat", SPUtils.INSTANCE.getDouble("current_lat", 0.00));
        map.put("lon", SPUtils.INSTANCE.getDouble("current_lon", 0.00));
    }

    @Override
    public void initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().getInfoById(getBody());
    }

}
