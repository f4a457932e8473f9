/*
 * Shows the goods categories as a list of names and keeps one selected. The row whose position
 * equals mCurrentIndex is drawn in a highlight color. A tap moves the selection, tells the
 * optional listener, then redraws every row.
 */
package com.renlania.jz.night_store_activity.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renlania.jz.R
import com.renlania.jz.bean.Good
import com.renlania.jz.tabmanagersolution.MyViewHolder
import kotlinx.android.synthetic.main.item_store_good_class.view.*

class StoreGoodsClassAdapter(
    var context: Context,
    var itemList: List<Good>,
    private var mCurrentIndex: Int = 0
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Optional; when it is null, a tap still moves the highlight but nobody is told.
    private var selectClasslistener: SelectClassOnClickListener? = null

    interface SelectClassOnClickListener {
        fun onClick(pos: Int)
    }

    fun setListener(listener: SelectClassOnClickListener){
        this.selectClasslistener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_store_good_class, parent, false)
        )

    override fun onBindViewHolder(hodler: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]

        hodler.itemView.apply {
            // With the default mCurrentIndex of 0, the first row starts highlighted. Every other
            // row gets the plain color, which also resets a recycled view.
            tv_class_name.setTextColor(Color.parseColor(if (mCurrentIndex == position) "#FACE15" else "#FFFFFF"))
            tv_class_name?.text = item.typeName
        }

        hodler.itemView.setOnClickListener {
            // position is the one captured when the row was bound. The full notifyDataSetChanged
            // below rebinds the previously highlighted row so it loses its color.
            mCurrentIndex = position
            if (selectClasslistener != null) {
                selectClasslistener?.onClick(position)
            }
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }
}
