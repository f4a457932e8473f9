/*
 * Mutable data holder whose every property has a default, so it can be built with no arguments;
 * only lyId is read-only after construction.
 */
package com.renlania.jz.bean

data class LineSeatInfo(
    val lyId:String = "",
    var businessReminder: String = "",
    var channelType: String = "",
    var codeNo: String = "",
    var contactTel: String = "",
    var createTime: String = "",
    var customerServicePhoneList: List<String> = emptyList(),
    var expectedWaitingTime: Int = 0,
    var firstPayAmount: Double = 0.0,
    var id: String = "",
    var notifyType: Int = 0,
    var orderNo: String = "",
    var paidAmount: Double = 0.0,
    var ranking: Int = 0,
    var remarks: String = "",
    var waitFor: Long = 0,
    var waiting: Long = 0,
    var goodsLists: List<LineGoodsItem> = emptyList()
)
