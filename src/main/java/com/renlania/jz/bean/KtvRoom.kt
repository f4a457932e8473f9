/*
 * Holds one KTV room listing (capacity, amenity fields, prices, pictures, time slots, snacks and
 * goods) as an immutable value that Android components can pass as a Parcelable.
 */
package com.renlania.jz.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parcel code from the constructor properties, so the list element types must
 * be ones it can write; fee falls back to 0.0 when not given.
 */
@Parcelize
data class KtvRoom(
    val capacity: Int, //房间容纳人数
    val haveToilet: Int,
    val haveDiningTable: Int,
    val haveSwimming: Int,
    val haveMahjong: Int,
    val haveTableTennis: Int,
    val listPicture: String, //房间图片
    val minConsumption: Double, //最低消费
    val perCapitaConsumption: Double, //人均消费
    val roomAttribute: Int,
    val roomId: String, //房间id
    val roomNumber: Int, //房间数
    val roomTimeIntervalList: List<RoomTimeInterval>,
    val roomTypeId: String, //房间类型id
    val roomTypeName: String, //房间类型名称
    val sketchMap: String, //房间详情图片
    val snacks: String, //提供小吃
    val snacksList: List<Snacks>,
    val storeId: String, //商家id
    val surplusNumber: Int, //剩余房间数
    val roomDetail: String?, //房间详情
    val ncsGoodsList: List<NcsGoodsItem>,
    val fee: Double = 0.0,
) : Parcelable
