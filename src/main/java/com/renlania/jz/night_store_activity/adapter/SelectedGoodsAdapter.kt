/*
 * Binds a read-only list of CollageGood entries into item_selected_wine rows, one row per entry,
 * showing image, name, synopsis, quantity and both prices. Rows have no click handling, and the
 * list is only read by position.
 */
package com.renlania.jz.night_store_activity.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlania.jz.R
import com.renlania.jz.bean.CollageGood
import com.renlania.jz.tabmanagersolution.MyViewHolder
import com.renlania.jz.util.MyGlide
import com.renlania.jz.v1.utils.NumberUtil
import com.shehuan.niv.NiceImageView

class SelectedGoodsAdapter(
    var context: Context,
    var itemList: List<CollageGood>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_selected_wine, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(hodler: RecyclerView.ViewHolder, position: Int) {
        // Read once per bind; a position past the list end would throw, so itemList must not
        // shrink without the adapter being notified.
        val good = itemList[position]
        MyGlide.showImage(hodler.itemView.context, hodler.itemView.findViewById<NiceImageView>(R.id.iv_good) ,
            good.listPicture)
        hodler.itemView.findViewById<TextView>(R.id.tv_goods_name).text = good.goodsName
        hodler.itemView.findViewById<TextView>(R.id.tv_goods_decs).text = good.synopsis
        // Quantity gets an X prefix, so a number of 3 reads "X3".
        hodler.itemView.findViewById<TextView>(R.id.tv_goods_num).text = "X${good.number}"
        // Both prices go through NumberUtil.decimalFormatTwo and get a yuan sign in front.
        hodler.itemView.findViewById<TextView>(R.id.tv_goods_origin).text = "￥"+NumberUtil.decimalFormatTwo(good.originalPrice)
        hodler.itemView.findViewById<TextView>(R.id.tv_goods_price).text = "￥"+NumberUtil.decimalFormatTwo(good.presentPrice)
        // Strike-through is added to the original price's existing paint flags.
        hodler.itemView.findViewById<TextView>(R.id.tv_goods_origin).apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
    }

    override fun getItemCount(): Int {
        // Row count matches the list exactly, with no header row.
        return itemList.size
    }


}
