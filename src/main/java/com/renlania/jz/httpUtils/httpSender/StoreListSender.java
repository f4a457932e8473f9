/*
 * Requests a page of stores for a store-location type in the saved city, ten rows per page, along
 * with the saved position.
 */
package com.renlania.jz.httpUtils.httpSender;

import com.renlania.jz.httpUtils.http.RetrofitUtil;
import com.renlania.jz.night_store_activity.bean.ShopListPagingGetBean;
import com.renlania.jz.util.SPUtils;

public class StoreListSender extends BaseSender<ShopListPagingGetBean.DataBean>{

    private int type;

    public StoreListSender(int type) {
        this.type = type;
        isUseDialog = true;
        initparameter();
    }

    @Override
    public void initparameter() {
        // Falls back to SPUtils.getDefaultCity() when no city name is stored; lat and lon are read
        // from keys "lat" and "lng" and default to 0.0.
        map.put("cityName", SPUtils.INSTANCE.getString("city_name", SPUtils.getDefaultCity()));//城市名
        map.put("pageSize", "10");//显示行数
        map.put("storeLocation", type);
        map.put("lat", SPUtils.INSTANCE.getDouble("lat", 0.00));
        map.put("lon", SPUtils.INSTANCE.getDouble("lng", 0.00));

        observable = RetrofitUtil.getInstance().initRetrofit().StoreList(getBody());
    }

}
