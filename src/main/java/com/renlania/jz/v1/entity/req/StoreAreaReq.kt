package com.renlania.jz.v1.entity.req

/**
 * **description**  据位置返回门店
 **/

data class StoreAreaReq(
    var cityName: String = ""
)
