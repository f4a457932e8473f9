/*
 * Rows show the layout only, since onBindItemHolder sets nothing. All behaviour is in
 * onBindItemListener. There, the whole row and its tv_damage link each forward taps to
 * itemClickListener, each with its own 500 ms debounce. The receiver is given the tapped view
 * itself and uses its id to tell the two apart.
 */
package com.renlania.jz.v1.ui.rentcar.adpter

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime

 class RentCarTypeAdapter : BaseAdapter<String>() {
    override fun onBindItemHolder(holder: BaseViewHolder, item: String, position: Int) {


    }

    override fun getLayoutId() = R.layout.layout_rent_car_type_item

    override fun onBindItemListener(holder: BaseViewHolder, item: String, position: Int) {
        val itemView = holder.itemView
        itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val nowTime = System.currentTimeMillis()
                // This view's last accepted tap time is kept apart from tvDamage's. A row tap and
                // a damage tap close together are therefore both delivered.
                if (nowTime - itemView.getLastClickTime() > 500L || itemView is Checkable) {
                    itemView.setLastClickTime(nowTime)
                    // Nothing happens when no itemClickListener has been set.
                    itemClickListener?.onItemClick(itemView, item, position)
                }
            }

        })

        // This passes tvDamage rather than the row, so a receiver such as RentCarListAdapter can
        // match R.id.tv_damage.
        val tvDamage = holder.itemView.findViewById<TextView>(R.id.tv_damage)
        tvDamage.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val nowTime = System.currentTimeMillis()
                if (nowTime - tvDamage.getLastClickTime() > 500L || tvDamage is Checkable) {
                    tvDamage.setLastClickTime(nowTime)
                    itemClickListener?.onItemClick(tvDamage, item, position)
                }
            }

        })
    }
}
