/*
 * Requests the friend list in a single call with fixed values, pageNo 0 and pageSize
 * Integer.MAX_VALUE, so the sender takes no arguments.
 */
package com.renlania.jz.im.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.im.entity.UserInfoEntity

class GetFriendsSender : BaseSender<List<UserInfoEntity>>() {

    override fun initparameter() {
        map["pageNo"] = 0
        map["pageSize"] = Integer.MAX_VALUE
        observable = RetrofitUtil.getInstance().initRetrofit().getFriendsList(body)
    }
}
