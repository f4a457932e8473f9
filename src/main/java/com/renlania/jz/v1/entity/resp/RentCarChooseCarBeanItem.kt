/*
 * Carries one car's price, attribute, id, image and name strings, an Int maxRange and a
 * VehicleStore list, each with an empty or zero default.
 */
package com.renlania.jz.v1.entity.resp

data class RentCarChooseCarBeanItem(
    val avgPrice: String = "",//平均价格
    val carAttribute: String = "",//车辆信息
    val carId: String = "",
    val carImg: String = "",//车辆图片
    val carName: String = "",  //车辆名称
    val maxRange: Int = 0,
    val vehicleStore: List<VehicleStore> = listOf()
)
