/*
 * Loads one page of fans or followed users, 20 per page, by putting type and pageNo in the map and
 * sending body through myFansAndAttentionList.
 */
package com.renlania.jz.user.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.my_activity.bean.MyFansAndAttentionBean

class FansAndFocusSender(val type: Int, val pageNo: Int) : BaseSender<MyFansAndAttentionBean>() {
    override fun initparameter() {
        map.put("pageSize", 20)
        map.put("type", type)
        map.put("pageNo", pageNo)
        observable = RetrofitUtil.getInstance().initRetrofit().myFansAndAttentionList(body)
    }

    /**
     * Only overwrites pageNo in the map, and observable is not reassigned here.
     */
    fun setPageNo(pageNo: Int) {
        map.put("pageNo", pageNo)
    }
}
