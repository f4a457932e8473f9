/*
 * Requests a page of recommended stores for the saved city, six per page; getData, not
 * initparameter, fills the map and builds the observable.
 */
package com.renlania.jz.httpUtils.httpSender;

import com.renlania.jz.httpUtils.http.RetrofitUtil;
import com.renlania.jz.night_store_activity.bean.StoreBean;
import com.renlania.jz.util.SPUtils;

public class StoreRecommendSender extends BaseSender<StoreBean.DataBean>{


    @Override
    public void initparameter() {

    }

    /**
     * Call this with each page index; calling it again overwrites pageNo in the map, for example 1
     * and then 2.
     */
    public void getData(int pageIndex) {
        isUseDialog = false;
        map.put("cityName", SPUtils.INSTANCE.getString("city_name", SPUtils.getDefaultCity()));//城市名
        map.put("pageSize", "6");//显示行数
        map.put("pageNo",pageIndex);
        observable = RetrofitUtil.getInstance().initRetrofit().limitStoreRecommend(getBody());
    }
}
