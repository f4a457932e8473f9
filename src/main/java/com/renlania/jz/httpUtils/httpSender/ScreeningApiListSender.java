/*
 * Asks for filter (screening) data for one filter module, optionally narrowed by keywords, with
 * twenty entries as the page limit.
 */
package com.renlania.jz.httpUtils.httpSender;

import android.text.TextUtils;

import com.renlania.jz.bean.ScreeningApiList;
import com.renlania.jz.httpUtils.http.RetrofitUtil;

public class ScreeningApiListSender extends BaseSender<ScreeningApiList> {

    /**
     * 每页数量
     */
    public static final int PAGE_SIZE = 20;

    private int filterModule;
    private String keywords;

    /**
     * 获取筛选相关信息接口 发送者
     */
    public ScreeningApiListSender(int filterModule, String keywords) {
        this.filterModule = filterModule;
        this.keywords = keywords;

        initparameter();
    }

    @Override
    public void initparameter() {
        // The limit goes in as a string, for example "20", while filterModule goes in as an int.
        map.put("limit", PAGE_SIZE + "");//每页数据条数
        map.put("filterModule", filterModule);
        // Null or empty keywords leave the key out of the map rather than sending an empty value.
        if (!TextUtils.isEmpty(keywords)){
            map.put("keywords", keywords);
        }
        observable = RetrofitUtil.getInstance().initRetrofit().screeningApiList(getBody());
    }
}
