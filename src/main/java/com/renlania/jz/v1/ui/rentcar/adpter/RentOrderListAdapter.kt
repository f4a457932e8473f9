/*
 * Order list rows show the layout only and carry a String each. onBindItemListener wires two
 * debounced click targets, the whole row and the iv_rent_more icon. Both forward to
 * itemClickListener with the tapped view, the item and its position. Each target records its own
 * last click time, so the 500 ms window applies to each one on its own.
 */
package com.renlania.jz.v1.ui.rentcar.adpter

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.renlania.jz.R
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime

 class RentOrderListAdapter : BaseAdapter<String>() {
    override fun onBindItemHolder(holder: BaseViewHolder, item: String, position: Int) {


    }

    override fun getLayoutId() = R.layout.layout_rent_order_item
    override fun onBindItemListener(holder: BaseViewHolder, item: String, position: Int) {
        val itemView = holder.itemView
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val nowTime = System.currentTimeMillis()
                // A tap counts only if more than 500 ms have passed since this row's last accepted
                // tap, or if the view is Checkable. A tap 200 ms after an accepted one is dropped,
                // and the stored time stays unchanged.
                if (nowTime - itemView.getLastClickTime() > 500L || itemView is Checkable) {
                    itemView.setLastClickTime(nowTime)
                    itemClickListener?.onItemClick(holder.itemView, item, position)
                }

            }
        })

        // The receiver tells an icon tap from a row tap by the view's id, iv_rent_more versus the
        // row's own id.
        val ivRentMore = holder.itemView.findViewById<ImageView>(R.id.iv_rent_more)
        ivRentMore
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val nowTime = System.currentTimeMillis()
                    if (nowTime - ivRentMore.getLastClickTime() > 500L || ivRentMore is Checkable) {
                        ivRentMore.setLastClickTime(nowTime)
                        // This lookup returns the same view as ivRentMore, so the receiver gets
                        // the icon itself.
                        itemClickListener?.onItemClick(
                            holder.itemView.findViewById<ImageView>(R.id.iv_rent_more),
                            item,
                            position
                        )
                    }

                }

            })
    }
}
