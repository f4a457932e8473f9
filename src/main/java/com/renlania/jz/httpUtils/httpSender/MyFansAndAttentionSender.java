/*
 * Prepares a paged fans-or-attention list request for a given type, shows a loading dialog, and
 * builds the request body from the parameter map.
 */
package com.renlania.jz.httpUtils.httpSender;

import com.renlania.jz.httpUtils.http.RetrofitUtil;
import com.renlania.jz.my_activity.bean.MyFansAndAttentionBean;

public class MyFansAndAttentionSender extends BaseSender<MyFansAndAttentionBean>
{
    private int pageNo = 1;

    private int type;

    public MyFansAndAttentionSender(int type)
    {
        this.type = type;
        isUseDialog = true;
        initparameter();
    }

    @Override
    public void initparameter()
    {
        map.put("pageSize", 10);
        map.put("type", type);
        map.put("pageNo", pageNo);
        observable = RetrofitUtil.getInstance().initRetrofit().myFansAndAttentionList(getBody());

    }

    /**
     * Only the field changes here; the map keeps the previous page number until initparameter runs
     * again and rewrites it.
     */
    public void setPageNo(int pageNo)
    {
        this.pageNo = pageNo;
    }
}
