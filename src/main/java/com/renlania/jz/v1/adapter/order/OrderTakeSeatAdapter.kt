/*
 * Lists seat-occupancy durations as "<minutes>分钟" labels, with the row at selectPos in yellow and
 * all others in white. selectPos starts at 0, so the first entry is highlighted before any choice
 * is made.
 */
package com.renlania.jz.v1.adapter.order

import android.graphics.Color
import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.entity.resp.OccupySeatPriced

class OrderTakeSeatAdapter:BaseAdapter<OccupySeatPriced>() {


    override var selectPos: Int = 0



    override fun onBindItemHolder(holder: BaseViewHolder, item: OccupySeatPriced, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_time).text=item.minutes.toString() + "分钟"
        // The colour is set on every bind, so a reused row loses the highlight it had for an
        // earlier position.
        holder.itemView.findViewById<TextView>(R.id.tv_time).setTextColor(Color.parseColor(if(selectPos==position) "#FACE15" else "#FFFFFF"))
    }
    override fun getLayoutId(): Int = R.layout.layout_time_take_seat
}
