/*
 * Requests a store's reservation layout: initparameter writes the store, order type, week index,
 * floor, scene and numbers into map and binds observable to storeReserveLayout with body.
 */
package com.renlania.jz.httpUtils.httpSender

import com.renlania.jz.bean.StoreReserveLayout
import com.renlania.jz.httpUtils.http.RetrofitUtil
import org.json.JSONArray

class StoreReserveLayoutSender(
    val storeId: String?,
    val orderType: Int = 0,
    var weekIndex: Int?,
    private val floor: String="",
    private val storeScene: Int,
    private val numbers: MutableList<String> = mutableListOf()
) : BaseSender<StoreReserveLayout>() {
    override fun initparameter() {
        map["storeId"] = storeId
        map["orderType"] = orderType
        map["weekIndex"] = weekIndex
        map["floor"] = floor
        // storeScene is sent under the key field.
        map["field"] = storeScene
        // numbers always becomes a JSONArray in list order, so an empty list still sends an empty
        // array.
        val array = JSONArray()
        for (s in numbers) {
            array.put(s)
        }
        map["numbers"] = array
        observable = RetrofitUtil.getInstance().initRetrofit().storeReserveLayout(body)
    }
}
