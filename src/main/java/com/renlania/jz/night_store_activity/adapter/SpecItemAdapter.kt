/*
 * Shows the Sku choices of a good as tappable labels and tracks one selected Sku in selectSpec. A
 * tap on an available Sku stores it, passes it to the listener set through setListener, and
 * redraws every row so the highlight moves to the new choice. Sold-out Skus keep the unselected
 * background and only raise a toast.
 */
package com.renlania.jz.night_store_activity.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.bean.Sku
import com.renlania.jz.tabmanagersolution.MyViewHolder

class SpecItemAdapter(
    var context: Context,
    var itemList: List<Sku>,
    var selectSpec: Sku? //选中规格
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Single optional listener; each setListener call replaces the one before.
     */
    private var selectSpecListener: SelectSpecListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_spec, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(hodler: RecyclerView.ViewHolder, position: Int) {
        val item: Sku = itemList[position]
        // A sellOut of 1 draws the unselected style; any other value gets the selectable
        // background.
        if (item.sellOut == 1) {
            hodler.itemView.findViewById<TextView>(R.id.tv_spec_name)
                .setBackgroundResource(R.drawable.bg_spec_unselcet)
            hodler.itemView.findViewById<TextView>(R.id.tv_spec_name)
                .setTextColor(Color.parseColor("#202233"))
            hodler.itemView.findViewById<TextView>(R.id.tv_spec_name).text = item.specName
        } else {
            hodler.itemView.findViewById<TextView>(R.id.tv_spec_name)
                .setBackgroundResource(R.drawable.bg_spec_selcet)
            hodler.itemView.findViewById<TextView>(R.id.tv_spec_name)?.text = item.specName
            // Matching is by skuId through TextUtils.equals, so a selected Sku that is a different
            // object but has the same skuId still gets the highlight colour.
            if (selectSpec != null && TextUtils.equals(selectSpec?.skuId, item.skuId))
                hodler.itemView.findViewById<TextView>(R.id.tv_spec_name)
                    .setTextColor(Color.parseColor("#FACE15"))
            else hodler.itemView.findViewById<TextView>(R.id.tv_spec_name)
                .setTextColor(Color.parseColor("#FFFFFF"))
        }
        hodler.itemView.setOnClickListener {
            // Only a sellOut of exactly 0 is selectable; any other value falls through to the
            // sold-out toast.
            if(item.sellOut == 0){
                selectSpec = item
                if (selectSpecListener != null) {
                    selectSpecListener?.onClick(item)
                }
                // A full rebind is needed because the row that was highlighted before must also be
                // redrawn in the plain colour.
                notifyDataSetChanged()
            }else{
               ToastUtils.show("该商品已售罄")
            }
        }

    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    interface SelectSpecListener {
        fun onClick(selectSpec: Sku)
    }

    fun setListener(selectSpecListener: SelectSpecListener) {
        this.selectSpecListener = selectSpecListener
    }

}
