/*
 * Prepares the queue-list request for a night store's details page, with the loading dialog turned
 * on.
 */
package com.renlania.jz.httpUtils.httpSender;

import com.renlania.jz.bean.NightStoreParticularsQueueUpBean;
import com.renlania.jz.httpUtils.http.RetrofitUtil;

/**
 * 夜店详情排队列表发送者
 */
public class NightStoreParticularsQueueUpSender extends BaseSender<NightStoreParticularsQueueUpBean.DataBean>
{


    public NightStoreParticularsQueueUpSender()
    {
        isUseDialog = true;
        // The store id is a fixed value set here, not one supplied by a caller.
        map.put("storeId", "1308703933015228418");
        initparameter();
    }

    @Override
    public void initparameter()
    {

        observable = RetrofitUtil.getInstance().initRetrofit().nightStoreQueueList();
    }
}
