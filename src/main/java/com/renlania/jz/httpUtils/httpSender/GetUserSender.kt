/*
 * Loads the current user's data with no parameters and sets isHideShowFailMsg, but only once
 * initparameter runs.
 */
package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.bean.MineUser
import com.renlania.jz.httpUtils.http.RetrofitUtil

class GetUserSender : BaseSender<MineUser>() {
    override fun initparameter() {
        isHideShowFailMsg = true
        observable = RetrofitUtil.getInstance().initRetrofit().getUserData()
    }

}
