package com.renlania.jz.im.adapter

/**
 * 粉丝操作点击事件
 */
interface OnFansOperateListener {

    /**
     *  点击
     */
    fun onFansOperate(position: Int)
}
