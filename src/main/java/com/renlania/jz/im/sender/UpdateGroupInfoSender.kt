/*
 * Builds an updateGroupInfo request that sends only the fields given as non-empty strings, plus
 * the room number.
 */
package com.renlania.jz.im.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.im.entity.GroupInfoEntity

class UpdateGroupInfoSender(val imgUrl: String, val name: String, val roomNo: String) : BaseSender<GroupInfoEntity>() {
    override fun initparameter() {
        // An empty imgUrl or name is left out of map rather than sent blank, while roomNo is
        // always added.
        if (imgUrl.isNotEmpty()) {
            map["imgUrl"] = imgUrl
        }
        if (name.isNotEmpty()) {
            map["name"] = name
        }
        map["roomNo"] = roomNo
        observable = RetrofitUtil.getInstance().initRetrofit().updateGroupInfo(body)
    }
}
