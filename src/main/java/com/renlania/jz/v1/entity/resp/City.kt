/*
 * Pairs a read-only cityPinyin string with a list of RentCarCityBean entries, empty by default.
 */
package com.renlania.jz.v1.entity.resp

import com.renlania.jz.v1.ui.rentcar.entity.RentCarCityBean

data class City(
    val cityPinyin: String = "",
    val popularCities: List<RentCarCityBean> = listOf()
)
