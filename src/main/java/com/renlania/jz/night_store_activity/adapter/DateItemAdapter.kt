/*
 * Shows a row of reservation dates and highlights the one whose weekIndex matches selectDate. A
 * caller may preset the selection through setDefaultSelectDate. A tap stores the tapped item,
 * reports it to the DateOnClickListener and redraws every row. When isAA is true, taps do nothing.
 */
package com.renlania.jz.night_store_activity.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renlania.jz.R
import com.renlania.jz.bean.ReservationTableDate
import com.renlania.jz.tabmanagersolution.MyViewHolder
import kotlinx.android.synthetic.main.item_date.view.*

class DateItemAdapter(
    var context: Context,
    var itemList: List<ReservationTableDate>,
    var listener: DateOnClickListener,
    var isAA: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    // Matching uses weekIndex alone, so any two dates with the same weekIndex would both be
    // highlighted.
    var selectDate: ReservationTableDate? = null


    fun setDefaultSelectDate(selectDate: ReservationTableDate) {
        this.selectDate = selectDate
        // Rebinds everything because the row that was highlighted before must also be reset.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_date, parent, false))
    }

    override fun onBindViewHolder(hodler: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]

        if (selectDate != null && selectDate != null && selectDate!!.weekIndex == item.weekIndex) {
            hodler.itemView.tv_date.setTextColor(Color.parseColor("#FACE15"))
            hodler.itemView.tv_week.setTextColor(Color.parseColor("#FACE15"))
            hodler.itemView.setBackgroundResource(R.drawable.shape_week_bg)
        } else {
            hodler.itemView.tv_date.setTextColor(Color.parseColor("#CACEDD"))
            hodler.itemView.tv_week.setTextColor(Color.parseColor("#CACEDD"))
            hodler.itemView.setBackgroundResource(R.drawable.shape_week_bg_01)
        }

        hodler.itemView.tv_date.text = item.day
        // weekIndex 1 to 7 maps to the weekday numerals Monday to Sunday. Any other value falls
        // back to the Sunday label.
        hodler.itemView.tv_week.text = when(item.weekIndex){
            1->"一"
            2->"二"
            3->"三"
            4->"四"
            5->"五"
            6->"六"
            7->"日"
            else->"日"
        }

        hodler.itemView.setOnClickListener {
            if (!isAA) {
                selectDate = item
                listener.onClickListener(item)
                // Redraws every row so the old selection loses its highlight.
                notifyDataSetChanged()
            }
        }

    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    interface DateOnClickListener {

        fun onClickListener(item: ReservationTableDate)
    }


}
