/*
 * Loads the friend list with no dialog, building the request in the constructor.
 */
package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.bean.MyFriendList
import com.renlania.jz.httpUtils.http.RetrofitUtil

class MyFriendListSender : BaseSender<MyFriendList>() {
    init {
        isUseDialog = false
        // Integer.MAX_VALUE as the page size asks for every friend on a single page.
        map["pageSize"] = Integer.MAX_VALUE
        initparameter()
    }

    override fun initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().myFriendListSender(body)
    }
}
