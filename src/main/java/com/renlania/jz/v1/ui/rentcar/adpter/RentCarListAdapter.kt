/*
 * Binds each car choice row. Its nested rlv_car list is visible only in the row whose position
 * equals selectPos. Tapping tv_average_price, with a 500 ms debounce, passes the row's position to
 * setItemSelect. The nested RentCarTypeAdapter then sends a tap on a type row's tv_damage to a
 * damage tip popup and any other tap on that row to RentCarOrderActivity.
 */
package com.renlania.jz.v1.ui.rentcar.adpter

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlania.jz.R
import com.renlania.jz.util.ActivityUtil
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.base.adapter.OnItemClickListener
import com.renlania.jz.v1.base.adapter.SpaceItemDecoration
import com.renlania.jz.v1.entity.resp.RentCarChooseCarBeanItem
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime
import com.renlania.jz.v1.ext.showDamageTipPopup
import com.renlania.jz.v1.ui.rentcar.activity.RentCarOrderActivity

 class RentCarListAdapter(val context: Context) : BaseAdapter<RentCarChooseCarBeanItem>() {

    override fun onBindItemHolder(holder: BaseViewHolder, item: RentCarChooseCarBeanItem, position: Int) {

        val rvCar = holder.itemView.findViewById<RecyclerView>(R.id.rlv_car)
        rvCar.layoutManager = LinearLayoutManager(holder.itemView.context)
        // Rows are recycled, so the spacing decoration is added only when the list has none.
        // Adding it on every bind would make the offsets pile up.
        if (rvCar.itemDecorationCount == 0) {
            holder.itemView.findViewById<RecyclerView>(R.id.rlv_car).addItemDecoration(
                SpaceItemDecoration(
                    0,
                    DisplayUtils.dp2px(holder.itemView.context, 15f),
                    DisplayUtils.dp2px(holder.itemView.context, 15f),
                    DisplayUtils.dp2px(holder.itemView.context, 5f),
                    0
                )
            )

        }
        // A new nested adapter and listener are created on each bind, with three fixed strings as
        // the items.
        val rvCarAdapter = RentCarTypeAdapter()
        rvCarAdapter.setData(arrayListOf("aa", "bb", "cc"))
        rvCarAdapter.setOnItemClickListener(object : OnItemClickListener<String> {
            override fun onItemClick(view: View, item: String, position: Int) {
                // RentCarTypeAdapter passes the view that was tapped, so its id tells the damage
                // link apart from the rest of the row.
                when (view.id) {
                    R.id.tv_damage -> {
                        showDamageTipPopup(context, "", "");
                    }
                    else -> {
                        // This cast needs the context given to the constructor to be an Activity.
                        ActivityUtil.next(context as Activity, RentCarOrderActivity::class.java)
                    }
                }


            }
        })

        holder.itemView.findViewById<RecyclerView>(R.id.rlv_car).adapter = rvCarAdapter

        val tvAveragePrice = holder.itemView.findViewById<TextView>(R.id.tv_average_price)
        tvAveragePrice
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val nowTime = System.currentTimeMillis()
                    // A tap within 500 ms of the last accepted one is dropped unless the view is
                    // Checkable. For example, after a tap accepted at 1000 ms, a tap at 1300 is
                    // ignored (300 ≤ 500) and one at 1600 passes (600 > 500).
                    if (nowTime - tvAveragePrice.getLastClickTime() > 500L || tvAveragePrice is Checkable) {
                        tvAveragePrice.setLastClickTime(nowTime)
                        setItemSelect(position)



                    }
                }
            })
        // Visibility is set on every bind so a recycled row does not keep the expanded state of
        // another position.
        holder.itemView.findViewById<RecyclerView>(R.id.rlv_car).visibility = if (selectPos == position) View.VISIBLE else View.GONE

    }

    override fun getLayoutId() = R.layout.layout_rent_car_list_item
}
