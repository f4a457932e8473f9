/*
 * Shows a pick list of map POI results below a leading row that stands for choosing no location,
 * and returns the choice to the hosting screen. Rows are offset by one against itemList, so
 * getItemCount and onBindViewHolder share the rule that row n shows itemList[n - 1]. A tap sets
 * RESULT_OK with an Intent that carries the PoiItem under "poiItem" only for a real POI row, then
 * calls back() on the BaseActivity.
 */
package com.renlania.jz.night_store_activity.adapter

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.core.PoiItem
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.tabmanagersolution.MyViewHolder

class LocAddressListAdapter(
    var context: Context,
    var itemList: List<PoiItem>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_loc_address, parent, false)
        return MyViewHolder(view)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(hodler: RecyclerView.ViewHolder, position: Int) {
        val tvAddressName = hodler.itemView.findViewById<TextView>(R.id.tv_address_name)
        // Both branches below set the bold flag and the address visibility because a recycled row
        // keeps whatever the previous binding left on these views and this paint.
        val paint = tvAddressName.paint
        // Row 0 is the "don't show location" option; the POI items follow it
        if (position == 0) {
            hodler.itemView.findViewById<ImageView>(R.id.iv)
                .setImageResource(R.drawable.ic_not_loc)
            hodler.itemView.findViewById<TextView>(R.id.tv_address_name).text = "不显示位置"
            paint.isFakeBoldText = true
            hodler.itemView.findViewById<TextView>(R.id.tv_address).visibility = View.GONE
        } else {
            hodler.itemView.findViewById<TextView>(R.id.tv_address).visibility = View.VISIBLE
            // Shift by one to skip the leading row, so position 3 shows itemList[2].
            val item = itemList[position - 1]
            hodler.itemView.findViewById<ImageView>(R.id.iv)
                .setImageResource(R.drawable.ic_loc_address)
            hodler.itemView.findViewById<TextView>(R.id.tv_address_name).text = item.title
            hodler.itemView.findViewById<TextView>(R.id.tv_address).text = item.snippet
            Log.e("==$position", item.toString())
            paint.isFakeBoldText = false
        }

        hodler.itemView.setOnClickListener {
            // A tap does nothing unless the adapter was built with a BaseActivity as its context.
            if (context is BaseActivity) {
                var poiItem: PoiItem? = null
                if (position > 0) poiItem = itemList[position - 1]

                val intent = Intent()
                val bundle = Bundle()
                // For row 0 the bundle stays empty, so the result is RESULT_OK with no "poiItem"
                // extra at all.
                if (poiItem != null) bundle.putParcelable("poiItem", poiItem)
                intent.putExtras(bundle)
                (context as BaseActivity).setResult(RESULT_OK, intent)
                (context as BaseActivity).back()
            }
        }
    }

    override fun getItemCount(): Int {
        // One extra row for the leading option, so an empty POI list still yields one row and 3
        // POIs yield 4 rows.
        return itemList.size + 1
    }
}
