/*
 * Builds the create request for an AA collage from the constructor values and then sets the
 * observable to the aaCollageCreate call with body, with isHideShowFailMsg turned on.
 */
package com.renlania.jz.httpUtils.httpSender

import android.text.TextUtils
import com.renlania.jz.bean.AACollageList
import com.renlania.jz.httpUtils.http.RetrofitUtil

class AaCollageCreateSender(
    private val storeType: Int,
    private val collageType: Int,
    private val drinksType: Int,
    val presetDate: String?,
    val seatCode: String?,
    val storeId: String?,
    val weekIndex: Int?,
    val period: String?,
    private val roomType: String?,
    private val storeScene: Int = 0
) :
    BaseSender<AACollageList>() {
    companion object {
        const val TYPE_RESERVE_SHARE_EQUALLY = 0 //均摊
        const val TYPE_RESERVE_MY_TREAT = 1 //我请客
        const val TYPE_RESERVE_WOMAN_FREE = 2//女孩包场
        const val TYPE_RESERVE_MAN_FREE = 3 //男孩包场

        const val TYPE_WINE_BOOK_NOW = 0
        const val TYPE_WINE_STORE_SELECT = 1
    }

    override fun initparameter() {
        isHideShowFailMsg = true
        map.put("collageType", collageType)
        map.put("drinksType", drinksType)
        map.put("presetDate", presetDate)
        //3-K歌的房
        if (storeType == 3) {
            map.put("ktvRoomId", seatCode)
        } else {
            map.put("seatCode", seatCode)
        }
        map.put("storeId", storeId)
        map.put("weekIndex", weekIndex)
        map.put("roomType",roomType)
        // period is added only when it is non-null and non-empty; the other nullable values are
        // put even when they are null.
        if (!TextUtils.isEmpty(period)) {
            map.put("period", period)
        }
        map.put("field", storeScene)
        observable = RetrofitUtil.getInstance().initRetrofit().aaCollageCreate(body)
    }
}
