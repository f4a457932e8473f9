/*
 * Mutable holder of floorName, floorNum and a floorSeats list of StoreSeat, defaulting to empty or
 * zero.
 */
package com.renlania.jz.v1.entity

import com.renlania.jz.bean.StoreSeat

class SeatFloorBean(
    var floorName: String = "",
    var floorNum: Int = 0,
    var floorSeats: List<StoreSeat> = arrayListOf()
)
