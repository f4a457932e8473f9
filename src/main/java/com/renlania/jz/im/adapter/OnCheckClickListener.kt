package com.renlania.jz.im.adapter

/**
 * 动态类型的点击事件
 */
interface OnCheckClickListener {
    /**
     * 条目的点击
     */
    fun onCheckClick(position: Int)
}
