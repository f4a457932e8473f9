/*
 * Binds KtvRoom rows into item_ktv_room: the room type name, the capacity with per-person spend,
 * the minimum consumption as the price, a snack tag, and the room picture from listPicture.
 */
package com.renlania.jz.night_store_activity.adapter

import android.view.View

import com.renlania.jz.R
import com.renlania.jz.bean.KtvRoom
import com.renlania.jz.util.MyGlide
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.utils.NumberUtil
import kotlinx.android.synthetic.main.item_ktv_room.view.*

class KtvRoomAdapter :BaseAdapter<KtvRoom>(){
    override fun onBindItemHolder(holder: BaseViewHolder, item: KtvRoom, position: Int) {
        holder.itemView.tv_room_name.text = item.roomTypeName
        // Both money values pass through NumberUtil.decimalFormatTwo before the currency sign is
        // added.
        holder.itemView.tv_accommodate.text = "容纳人数：${item.capacity}人 · 人均：￥${NumberUtil.decimalFormatTwo(item.perCapitaConsumption)}"
        holder.itemView.tv_price.text = "￥${NumberUtil.decimalFormatTwo(item.minConsumption)}"
        // INVISIBLE rather than GONE keeps the tag's space, so rooms with and without snacks keep
        // the same layout.
        holder.itemView.tv_snack.visibility = if(item.snacksList.isEmpty()) View.INVISIBLE else View.VISIBLE
        holder.itemView.tv_snack.text = "含小吃"

        MyGlide.showImage(holder.itemView.context,holder.itemView.iv_room,item.listPicture)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_ktv_room
    }


}
