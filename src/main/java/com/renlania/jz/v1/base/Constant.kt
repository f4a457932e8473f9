/*
 * Holds shared constants: integer type codes, agreement identifier strings, web page base URLs,
 * the WeChat app id and the device type code.
 */
package com.renlania.jz.v1.base

/**
 * @类描述：固定常量类
 */
object Constant {

  const val TYPE_STORE_DETAIL = 0//店铺详情
  const val TYPE_STORE_NIGHT = 1 //带量酒行
  const val TYPE_STORE_CLEAR = 2//洁净度
  const val TYPE_STORE_KTV = 3//KTV
  /**
   * These numbers restart at 0 and overlap the store type codes, so a value alone does not tell
   * which group it came from.
   */
  const val TYPE_IMAGE = 0//图片
  const val TYPE_VIDEO = 1//视频
  const val TYPE_AA = 2//创建拼酒
  const val TYPE_JOIN_AA = 3//加入拼酒
  const val TYPE_GET_SEAT = 4//选座位人数
  const val TYPE_APPEND_GOOD = 5//充喝


  const val USER_AGREEMENT = "2364d428c38793bc2d0fbc3954751d3e" //用户协议
  const val POLICY_AGREEMENT = "21089449babeef9915e174c06f58b219" //隐私政策
  const val USER_SERVICE_AGREEMENT = "901052df8833aee9076002df6414cc72" //用户服务协议


  //vip详情
  const val VIP_DETAIL_URL =   "https://app.sample-host.example//lottery/src/level/level.html?token="

  //线下
  const val PRISE_OFF_LINE_URL = "https://app.sample-host.example//lottery/src/offlineLuckyDraw/offlineLuckyDraw.html?"

  const val WX_APP_ID = "YOUR_WX_APP_ID"

  //设备类型(android 0)
  const val DEVICE_TYPE =0


}
