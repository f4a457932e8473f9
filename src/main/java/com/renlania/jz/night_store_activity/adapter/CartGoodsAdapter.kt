/*
 * Lists cart goods with a select marker on each row and keeps two separate flags per item:
 * isSelect for checkout and isDeleteSelect for delete mode, with isDelete choosing which one is
 * active. Tapping a marker toggles the active flag and calls setAllSelect, which recomputes isAll
 * and, when the context is a CartGoodsActivity, asks it to refresh its select-all views;
 * changeAllSelect sets every item at once. getSelectIds joins the ids behind a chosen flag, and
 * calculateGoodTotalPrice sums over the whole list. setMyDelete and setMyOrder only change flags
 * and do not redraw the list.
 */
package com.renlania.jz.night_store_activity.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlania.jz.R
import com.renlania.jz.bean.CartGoods
import com.renlania.jz.night_store_activity.CartGoodsActivity
import com.renlania.jz.tabmanagersolution.MyViewHolder
import com.renlania.jz.util.MyGlide
import com.renlania.jz.v1.ext.showStoreGoodDetailPopup
import com.shehuan.niv.NiceImageView

class CartGoodsAdapter(var context: Context, var itemList: MutableList<CartGoods>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * True when every item has the active mode's flag set, and kept in step by setAllSelect and
     * changeAllSelect.
     */
    var isAll = false
    //是否处于删除选择模式
    var isDelete = false

    // 为true时不显示选择按钮
    var isOrder = false

    fun setMyOrder(isOrder : Boolean){
        this.isOrder = isOrder
    }

    fun isAllSelect() : Boolean{
        return isAll
    }

    /**
     * The old isAll decides the new value for every item before it is flipped, so if all items
     * were selected they are all cleared; otherwise all become selected, even when only some were
     * selected before.
     */
    fun changeAllSelect(){
        if(itemList != null){
            for (good in itemList){
                if (isDelete){
                    good.isDeleteSelect = !isAll
                }else{
                    good.isSelect = !isAll
                }
            }
            isAll = !isAll
            if (context is CartGoodsActivity){
                (context as CartGoodsActivity).showAllSelect()
                (context as CartGoodsActivity).showDeleteAllSelect()
            }
        }
        notifyDataSetChanged()
    }

    /**
     * 拼接选中商品的id，以逗号分隔
     */
    fun getSelectIds(isDelete : Boolean) : String{
        // The parameter shadows the field, so the caller chooses the flag; with ids 3 and 7
        // selected, the result is "3,7".
        var ids = ""
        for (good in itemList)  {
            if (isDelete){
                if (good.isDeleteSelect){
                    if (!TextUtils.isEmpty(ids)){
                        ids+=","
                    }
                    ids+=good.id
                }
            }else{
                if (good.isSelect){
                    if (!TextUtils.isEmpty(ids)){
                        ids+=","
                    }
                    ids+=good.id
                }
            }

        }
        return ids
    }

    fun setAllSelect(){
        if(itemList != null){
            var sel = true
            for (goods in itemList){
                // A single item without the active flag makes sel false, while an empty list
                // leaves isAll true.
                if (if (isDelete) !goods?.isDeleteSelect!! else !goods?.isSelect!!){
                    sel = false
                }
            }
            isAll = sel
            if (context is CartGoodsActivity){
                (context as CartGoodsActivity).showAllSelect()
                (context as CartGoodsActivity).showDeleteAllSelect()
            }
        }
        notifyDataSetChanged()
    }

    fun setMyDelete(isDelete : Boolean){
        this.isDelete = isDelete
    }

    fun getMyDelete(): Boolean {
        return isDelete
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var bindView = LayoutInflater.from(parent.context).inflate(R.layout.item_cart_good,parent,false)
        return MyViewHolder(bindView)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(hodler: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        hodler.itemView.findViewById<TextView>(R.id.tv_goods_name)?.text = item.goodsName
        hodler.itemView.findViewById<TextView>(R.id.tv_price)?.text = "￥${item.presentPrice}"
        hodler.itemView.findViewById<TextView>(R.id.tv_old_price)?.text = "￥${item.originalPrice}"
        // Strike-through is added to the existing paint flags.
        hodler.itemView.findViewById<TextView>(R.id.tv_old_price).apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
        hodler.itemView.findViewById<TextView>(R.id.tv_num)?.text = "x${item.number}"
        // In order mode the marker is hidden and gets no listener, so selection can't be changed
        // from the row.
        if (this.isOrder){
            hodler.itemView.findViewById<ImageView>(R.id.iv_select).visibility = View.GONE
        }else{
            hodler.itemView.findViewById<ImageView>(R.id.iv_select).visibility = View.VISIBLE
            if (isDelete){
                hodler.itemView.findViewById<ImageView>(R.id.iv_select).setImageResource(if (item.isDeleteSelect)  R.drawable.confirm_select else R.drawable.who_can_see_off)
            }else{
                hodler.itemView.findViewById<ImageView>(R.id.iv_select).setImageResource(if (item.isSelect)  R.drawable.confirm_select else R.drawable.who_can_see_off)
            }
            // The listener is set again on every bind and captures this row's item, so a recycled
            // view toggles the item that is currently bound to it.
            hodler.itemView.findViewById<ImageView>(R.id.iv_select).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (isDelete){
                        item.isDeleteSelect = !item.isDeleteSelect
                    }else{
                        item.isSelect = !item.isSelect
                    }
                    notifyDataSetChanged()
                    // setAllSelect recomputes isAll and notifies the list a second time, so the
                    // activity's select-all views follow each toggle.
                    setAllSelect()
                }
            })
        }

        MyGlide.showImage(context,hodler.itemView.findViewById<NiceImageView>(R.id.iv_goods),item.listPicture)
       // Opens the goods detail popup for this item's store id and goods id.
       hodler.itemView.setOnClickListener(object : View.OnClickListener{
           override fun onClick(view: View?) {
               context.showStoreGoodDetailPopup(item.storeId,item.goodsId)
           }

       })
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Uses originalPrice, not presentPrice, and counts every item whether it is selected or not;
     * for example, 12.5 × 2 plus 3.0 × 1 gives 28.0.
     */
    fun calculateGoodTotalPrice() : Double{
        var price = 0.0
        for (goods in itemList){
            price += goods.originalPrice * goods.number
        }
        return price
    }
}
