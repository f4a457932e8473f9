/*
 * Loads one page of a user's home page list, 20 items per page, choosing between the dynamic list
 * and the liked list by type and sending body to that endpoint.
 */
package com.renlania.jz.user.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpparser.BaseEntry
import com.renlania.jz.user.entity.DynamicEntity
import io.reactivex.Observable

class HomePageListSender(
        val type: Int,
        val targetId: String,
        private val page: Int
) :
        BaseSender<DynamicEntity>() {
    /**
     * Fixed page size, written into the map as pageSize on every initparameter call.
     */
    val pageSize = 20
    override fun initparameter() {
        isHideShowFailMsg = true
        val result: Observable<BaseEntry<DynamicEntity>>
        map.put("pageNo", page)
        map.put("pageSize", pageSize)

        // Only type 1 sends targetId as uid to getHomePageDynamic; any other value, such as 2,
        // sends it as userId to getHomePageLike instead.
        if (type == 1) {
            map.put("uid", targetId)
            result = RetrofitUtil.getInstance().initRetrofit().getHomePageDynamic(body)
        } else {
            map.put("userId", targetId)
            result = RetrofitUtil.getInstance().initRetrofit().getHomePageLike(body)
        }
        observable = result
    }
}
