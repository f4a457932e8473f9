/*
 * Submits a queue entry for a store. initparameter fills map with contact, capacity, seat type and
 * store, and adds remarks only when non-empty. It then picks one of two save endpoints by typeRow.
 */
package com.renlania.jz.httpUtils.httpSender

import android.text.TextUtils
import com.renlania.jz.httpUtils.http.RetrofitUtil

class LySaveSender(
    private val contactTel: String?,
    private val seatCapacity: String?,
    private val seatType: Int,
    val storeId: String?,
    val remarks: String?,
    private val typeRow: Int
) : BaseSender<Any>() {

    override fun initparameter() {
        isUseDialog = true
        map["contactTel"] = contactTel
        map["seatCapacity"] = seatCapacity
        map["seatType"] = seatType
        map["storeId"] = storeId
        map["queueSource"] = 0
        if (!TextUtils.isEmpty(remarks)) {
            map["remarks"] = remarks
        }
        // A typeRow of 2 goes to vieforSave, and every other value, for example 1, goes to lySave
        // with the same body.
        observable =
            if (typeRow == 2) RetrofitUtil.getInstance().initRetrofit().vieforSave(body) else RetrofitUtil.getInstance()
                .initRetrofit().lySave(body)
    }
}
