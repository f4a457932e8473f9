/*
 * Holds nine banner fields defaulting to empty or zero; data-class equality compares all of them.
 */
package com.renlania.jz.v1.entity.resp

data class AACollageBannerBeanItem(
    var apply: Int = 0,
    var beginTime: String = "",
    var id: String = "",
    var name: String = "",
    var overTime: String = "",
    var picture: String = "",
    var power: Int = 0,
    var storeId: String = "",
    var subject: String = ""

)
