/*
 * Requests the first page of the collect list, ten entries per page, by passing the filled
 * parameter map straight to the Retrofit call.
 */
package com.renlania.jz.httpUtils.httpSender;

import com.renlania.jz.httpUtils.http.RetrofitUtil;
import com.renlania.jz.my_activity.bean.MyCollectBean;

public class MyCollectSender extends BaseSender<MyCollectBean>
{


    public MyCollectSender()
    {
        map.put("pageNo", "1");
        map.put("pageSize", "10");
        initparameter();
    }

    @Override
    public void initparameter()
    {
        observable = RetrofitUtil.getInstance().initRetrofit().myCollectList(map);
    }
}
