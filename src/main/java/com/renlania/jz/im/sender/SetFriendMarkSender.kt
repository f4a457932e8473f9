/*
 * Builds a setFriendMark request: remark is always sent, profile fields are copied from userInfo
 * when it is present, and a non-empty targetId is added last.
 */
package com.renlania.jz.im.sender

import com.renlania.jz.httpUtils.http.RetrofitUtil
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.im.entity.TargetUserInfoEntity
import com.renlania.jz.util.UserShareUtil

class SetFriendMarkSender(private var userInfo: TargetUserInfoEntity? = null, private val remark: String, private var targetId: String = ""): BaseSender<Any>() {

    override fun initparameter() {
        userInfo?.let {
            with(map){
                this["age"] = it.age
                this["del"] = false
                this["headPortrait"] = it.headPortrait
                // Gives 1 only when isFans and isFocus are both true; either flag alone gives 0.
                this["isFriend"] = if (it.isFans && it.isFocus) 1 else 0
                this["name"] = it.name
                this["sex"] = it.sex
                this["targetId"] = it.id
                this["userId"] = UserShareUtil.getUserId()
            }
        }
        map["remark"] = remark

        // This runs after the userInfo block, so a non-empty targetId replaces it.id; an empty one
        // keeps it.
        if (targetId.isNotEmpty()) {
            map["targetId"] = targetId
        }
        observable = RetrofitUtil.getInstance().initRetrofit().setFriendMark(body)
    }
}
