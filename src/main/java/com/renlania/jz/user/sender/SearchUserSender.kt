/*
 * Searches users by invite code, 30 per page. It sets isHideShowFailMsg first, then puts the
 * inviteCode, pageNo and pageSize entries and sends body to getSearchUserEntity.
 */
package com.renlania.jz.user.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.user.entity.SearchUserEntity

class SearchUserSender(private val inviteCode: String, private val pageNo: Int) : BaseSender<SearchUserEntity>() {

    override fun initparameter() {
        isHideShowFailMsg = true
        map.put("inviteCode", inviteCode)
        map.put("pageNo", pageNo)
        map.put("pageSize", 30)
        observable = RetrofitUtil.getInstance().initRetrofit().getSearchUserEntity(body)
    }

}
