/*
 * Lists time slots, each shown as its start and end times joined by a separator, and colours every
 * row grey when blocked, yellow when selected, or white otherwise. A tap on an open slot passes
 * the item and its position to the SelectListener, while a tap on a blocked slot only shows a
 * toast. The adapter never moves the highlight by itself, so the caller must call setItemSelect.
 */
package com.renlania.jz.night_store_activity.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.bean.RoomTimeInterval
import com.renlania.jz.tabmanagersolution.MyViewHolder
import kotlinx.android.synthetic.main.item_time_interval.view.*

class TimeIntervalAdapter(var context: Context, var itemList: List<RoomTimeInterval>, var listener: SelectListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // -1 matches no position, so no row is highlighted until setItemSelect is called.
    private var selectPos: Int = -1
 
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_time_interval, parent, false)
        return MyViewHolder(v)
    }

    override fun onBindViewHolder(hodler: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        hodler.itemView.tv_time_interval.text = item.startTime + "至" + item.endTime

        // status 1 marks a slot that cannot be booked
        if(item.ktvFieldStatus == 1){
            hodler.itemView.tv_time_interval.setTextColor(Color.parseColor("#555867"))
            hodler.itemView.tv_time_desc.setTextColor(Color.parseColor("#555867"))
        }else{
            // Both colours are set in every branch because rows are recycled, so a reused view
            // would otherwise keep its old colour. The blocked check runs first, so a blocked slot
            // stays grey even when selectPos points at it.
            hodler.itemView.tv_time_interval.setTextColor(if (selectPos == position) Color.parseColor("#FACE15") else Color.parseColor("#ffffff"))
            hodler.itemView.tv_time_desc.setTextColor(if (selectPos == position) Color.parseColor("#FACE15") else Color.parseColor("#ffffff"))
        }
        hodler.itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View) {
                if(item.ktvFieldStatus == 1){
                    ToastUtils.show("该时段暂不可预订")
                }else{
                    // Selection is not changed here; the listener decides whether to call
                    // setItemSelect.
                    listener.onClick(item,position)
                }
               
            }
        })
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    fun setItemSelect(position: Int) {
        this.selectPos = position
        // Rebinding every row also resets the previously highlighted row back to white.
        notifyDataSetChanged()
    }

    interface SelectListener{
         fun onClick(selectTime : RoomTimeInterval , position: Int)
    }
}
