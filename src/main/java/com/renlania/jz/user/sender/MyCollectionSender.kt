/*
 * Loads one page of collected items, with pageSize stored as the string "10", and passes the map
 * itself rather than body to myCollectList.
 */
package com.renlania.jz.user.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.my_activity.bean.MyCollectBean

class MyCollectionSender(val pageNo: Int) : BaseSender<MyCollectBean>() {

    override fun initparameter() {
        map["pageNo"] = pageNo
        map["pageSize"] = "10"
        observable = RetrofitUtil.getInstance().initRetrofit().myCollectList(map)
    }

}
