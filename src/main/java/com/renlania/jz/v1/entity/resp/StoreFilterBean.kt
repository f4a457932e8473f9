/*
 * Mutable filter settings: two string option lists, a module number, brand and consumption text,
 * and StoreScreenItem entries; every field defaults to empty or 0.
 */
package com.renlania.jz.v1.entity.resp

data class StoreFilterBean(
    var accommodationList: List<String>  = listOf(),
    var consumptionList: List<String>  = listOf(),
    var filterModule: Int = 0,
    var id: String = "",
    var recommendBrand: String = "",
    var sphereConsumption: String = "",
    var storeScreeningDTOS: List<StoreScreenItem> = listOf()
)
