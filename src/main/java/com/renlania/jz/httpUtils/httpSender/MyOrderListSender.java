/*
 * Holds order-list filters (type, page, shop name) and turns them into a list request with ten
 * entries per page.
 */
package com.renlania.jz.httpUtils.httpSender;

import com.renlania.jz.bean.MyOrderListBean;
import com.renlania.jz.httpUtils.http.RetrofitUtil;

public class MyOrderListSender extends BaseSender<MyOrderListBean>
{
    private int type = 0;
    private int page = 1;
    private String storeName = "";

    /**
     * The constructor only stores the filters and does not call initparameter, so observable stays
     * unset until initparameter is called.
     */
    public MyOrderListSender(int type, int page, String storeName)
    {
        this.type = type;
        this.storeName = storeName;
        this.page = page;
    }

    @Override
    public void initparameter()
    {


        map.put("pageSize", 10);
        map.put("pageNo", page);
        map.put("type", type);
        map.put("storeName", storeName);
        observable = RetrofitUtil.getInstance().initRetrofit().myOrderSList(getBody());

    }
}
