/*
 * Holds the details of one order as a single immutable value: store, contact, timing, amount and
 * seat fields, plus lists of ordered goods, snacks and group goods. Every property has a default,
 * so an instance can be built from any subset of arguments, and the rest fall back to empty
 * strings, zero numbers or empty lists. Status and yes/no flags are plain Int codes; for the flags
 * that have comments, 1 means yes.
 */
package com.renlania.jz.v1.entity.resp

import com.renlania.jz.bean.Snacks

/**
 * Because this is a data class, equals, hashCode, toString and copy cover every constructor
 * property, and the three lists are compared element by element. For example, copy(orderStatus =
 * 2) returns a new instance in which only that field differs.
 */
data class OrderDetailBean(
    val closedReason: String = "",
    val contactName: String = "",
    val contactTel: String = "",
    val createTime: String = "",
    val details: String = "",     //签单名
    val storeDetails: String = "",     //订单备注
    val appDetails: String = "",     //订单留言
    val discountFee: Double = 0.0,
    val endTime: String = "",           //梦幻娃娃的使用结束时间
    val goodsList: List<OrderGoodItem> = listOf(),
    val snacksList: List<Snacks> = listOf(),
    val haveStationStatus: Int = 0,     //梦幻娃娃的是否有座位， 1有
    val isIntegral: Int = 0,            //是否是积分抵扣，1，是 0不是
    val lat: Double = 0.0,
    val lon: Double = 0.0,
    val minAmount: Double = 0.0,          //满减多少元
    val occupySeatTime: Int = 0,
    val orderAmount: Double = 0.0,      //订单金额
    val orderClosedTime: String = "",
    val orderNo: String = "",
    val outTradeNo: String = "",
    val orderStatus: Int = 0,           //订单状态
    val orderType: Int = 0,             //订单类型
    val storeLocation: Int = 0,
    val paid: Int = 0,                  //是否现场支付
    val paidTime: String = "",          //付款时间
    val arrivalTime: String = "",
    val period: Long = 0L,               //就餐的时长
    val pid: String = "",
    val remarks: String = "",       //备注
    val retentionTime: String = "",
    val seatCapacity: Int = 0,
    val seatCode: String = "",          //库位码
    val smsCode: String = "",           //核销码
    val startTime: String = "",         //梦幻娃娃的使用开始时间
    val status: Int = 0,                //外卖的订单状态
    val storeGoodRate: String = "",     //产品好评率
    val storeId: String = "",
    val storeLogo: String = "",
    val storeName: String = "",
    val storeScore: Double = 0.0,       //店铺评分
    val storeSynopsis: String = "",
    val takeTime: String = "",          //梦幻娃娃的使用时长
    val subtotal: Double = 0.0,         //用户实付金额
    val groupGoods: List<OrderGroupGoodsItem> = listOf(),
    val trustAddress: String = "",      //地址
    val distance: String = "",
    val customerServicePhoneList: List<String> = listOf(),
    val isApplyWine: Int = 0,
)
