/*
 * Lists a store's recommended goods as rows with name, current price, struck-through original
 * price and picture. Tapping a row opens a BeverageCheckDialog filled with that row's bean, built
 * from the tapped view's context.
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
import com.renlania.jz.bean.StoreDetail
import com.renlania.jz.v1.widget.BeverageCheckDialog
import com.renlania.jz.tabmanagersolution.MyViewHolder
import com.renlania.jz.util.MyGlide
import com.renlania.jz.v1.utils.NumberUtil
import com.shehuan.niv.NiceImageView

class StoreGoodsAdapter(
    var context: Context,
    var itemList: List<StoreDetail.RecommendGoodsListBean>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_store_good, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(hodler: RecyclerView.ViewHolder, position: Int) {
        val bean: StoreDetail.RecommendGoodsListBean = itemList[position]
        hodler.itemView.findViewById<TextView>(R.id.tv_goods_name)?.text = bean.name
        // Prices are formatted by NumberUtil.decimalFormatTwo and prefixed with the yuan sign.
        hodler.itemView.findViewById<TextView>(R.id.tv_goods_price)?.text = "￥"+NumberUtil.decimalFormatTwo(bean.presentPrice)
        hodler.itemView.findViewById<TextView>(R.id.tv_origin_price).text = "￥"+NumberUtil.decimalFormatTwo(bean.originalPrice)
        // Strike-through is added to the existing paint flags.
        hodler.itemView.findViewById<TextView>(R.id.tv_origin_price).apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
        // The !! makes a missing iv_goods fail at once with a NullPointerException instead of
        // skipping the image.
        MyGlide.showImage(context, hodler.itemView.findViewById<NiceImageView>(R.id.iv_goods)!!, bean.recommendPicture)
        hodler.itemView.setOnClickListener{
            // The dialog gets the bean captured at bind time, so it shows the good that was on the
            // row when it was last bound.
            BeverageCheckDialog.build(it.context).setBeverageData(bean).show()
        }
    }

    override fun getItemCount(): Int {
        // One row per recommended good, with no header row.
        return itemList.size
    }

}
