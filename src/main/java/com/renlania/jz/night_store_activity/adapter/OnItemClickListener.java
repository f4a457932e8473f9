package com.renlania.jz.night_store_activity.adapter;

/**
 * The two adapters here declare their own nested listener types instead of this one.
 */
public interface OnItemClickListener {
    //1、定义接口回调
    /**
     * item的点击事件
     *
     * @param position item的键控位置
     */
    void onClick(int position);

    /**
     * item中的键控点击事件
     *
     * @param position item中的键控位置
     */
    void onLongClick(int position);

}
