/*
 * Integer codes used as request and result codes for location, picture, camera, GPS and screen
 * results.
 */
package com.renlania.jz.v1.base

object RequestCode {
    /**
     * 表示请求码
     */
    const val MSG_LOCATION = 0x0001
    const val MSG_PICTURE = 0x0002
    const val MSG_CAMERA = 0x0003
    const val GPS_RESULT = 0x0006


    /*共用Activity的Request*/

    /*部分界面的Result*/
    const val ACTIVITY_CITY = 0x0100          //城市选择界面
    const val ACTIVITY_DISCOUNT = 0x0101
    const val ACTIVITY_ALBUM = 0x0102          //车辆相册界面
    const val ACTIVITY_SEND_CODE = 0x0125          //发送验证码
    const val ACTIVITY_CAPITAL = 0x0126          //实名认证
    const val ACTIVITY_TAKE_PHOTO = 0x0127
    const val AIT_RESULT = 0x128

    const val QR_CODE_SELECT_PICTURE = 0x0123          //二维码选择图片
    const val POST_VISIBLE = 0x0124          /*可见数据关联*/


    /*租车业务相关*/
    const val RENT_CAR_LOCATION = 4
    const val RENT_CAR_CITY = 5


}
