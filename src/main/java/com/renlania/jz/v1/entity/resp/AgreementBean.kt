package com.renlania.jz.v1.entity.resp

/**
 * <des>
 *     会员权益协议
 */
data class AgreementBean(
    var agreementContent: String="",//内容
    var agreementSynopsis: String="",//简述
    var agreementTitle: String="",//标题
    var id: String="",//协议id
    var type: String="",//协议类型 1入会协议 2会员权益协议 3续费协议 4电影购买协议 5 商户申请协议 6活动预约协议 7充值、提现协议 8 注册协议 9隐私政策
)
