package com.renlania.jz.httpUtils.httpSender

import android.text.TextUtils
import com.renlania.jz.httpUtils.http.RetrofitUtil

/**
 * 修改个人资料：只发送非空的字段，sex 为 -1 时不发送
 */
class EditDataSender(
    private val address: String?,
    private val birthday: String?,
    private val headPortrait: String?,
    private val name: String?,
    private val personalitySignature: String?,
    private val sex: Int
) : BaseSender<Any>() {
    init {
        isUseDialog = true
    }

    override fun initparameter() {
        if (!TextUtils.isEmpty(address)) map["address"] = address
        if (!TextUtils.isEmpty(birthday)) map["birthday"] = birthday
        if (!TextUtils.isEmpty(headPortrait)) map["headPortrait"] = headPortrait
        if (!TextUtils.isEmpty(name)) map["name"] = name
        if (!TextUtils.isEmpty(personalitySignature)) map["personalitySignature"] = personalitySignature
        if (sex != -1) map["sex"] = sex
        observable = RetrofitUtil.getInstance().initRetrofit().editData(body)
    }
}
