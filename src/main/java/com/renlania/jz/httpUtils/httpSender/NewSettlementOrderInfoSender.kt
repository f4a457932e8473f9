/*
 * Builds the settlement info request in the constructor, with no dialog. ids and period are added
 * only when non-empty, while seatCode, storeId, presetDate and isSelection go in even when null.
 */
package com.renlania.jz.httpUtils.httpSender

import android.text.TextUtils
import com.renlania.jz.bean.SettlementOrderInfo
import com.renlania.jz.httpUtils.http.RetrofitUtil

class NewSettlementOrderInfoSender(
    ids: String?, seatCode: String?, storeId: String?, period: String?, presetDate: String?, isSelection: Int,
    storeScene: Int
) :
    BaseSender<SettlementOrderInfo>() {
    init {
        isUseDialog = false
        if (!TextUtils.isEmpty((ids))) {
            map["ids"] = ids
        }
        map["seatCode"] = seatCode
        map["storeId"] = storeId
        if (!TextUtils.isEmpty(period)) {
            map["period"] = period
        }
        map["presetDate"] = presetDate
        map["isSelection"] = isSelection
        // storeScene is sent under the key field.
        map["field"] = storeScene
        initparameter()
    }

    override fun initparameter() {
        observable = RetrofitUtil.getInstance().initRetrofit().newsettlementOrderInfo(body)
    }
}
