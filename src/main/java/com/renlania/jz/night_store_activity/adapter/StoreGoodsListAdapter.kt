/*
 * Lists goods rows and hands each Goods and its position to the row's cgv view for display.
 * Tapping a row's image opens a detail popup for that good.
 */
package com.renlania.jz.night_store_activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renlania.jz.R
import com.renlania.jz.bean.Goods
import com.renlania.jz.tabmanagersolution.MyViewHolder
import com.renlania.jz.v1.ext.showStoreGoodDetailPopup
import kotlinx.android.synthetic.main.item_store_good_list.view.*

class StoreGoodsListAdapter(
    var context: Context,
    var itemList: List<Goods>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_store_good_list, parent, false)
        )

    override fun onBindViewHolder(hodler: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        hodler.itemView.apply {
            // Drawing of the row is left to cgv; this adapter only supplies the item and its
            // index.
            cgv.showData(item, position)

            iv_goods.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The popup gets the store and goods ids of the item captured at bind time. It
                    // uses the row view's own context rather than the adapter's context field.
                    hodler.itemView.context.showStoreGoodDetailPopup(item.storeId, item.goodsId)
                }

            })
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }
}
