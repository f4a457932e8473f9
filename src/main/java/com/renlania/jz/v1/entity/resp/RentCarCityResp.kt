/*
 * Pairs a City list with a popularCities list of RentCarCityBean, both empty by default.
 */
package com.renlania.jz.v1.entity.resp

import com.renlania.jz.v1.ui.rentcar.entity.RentCarCityBean

data class RentCarCityResp(
    val cities: List<City> = listOf(),
    val popularCities: List<RentCarCityBean> = listOf()
)
