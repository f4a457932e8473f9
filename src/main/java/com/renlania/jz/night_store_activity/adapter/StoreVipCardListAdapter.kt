/*
 * Lists VIP cards sold as goods, each with its price, the wealth value it grants and a description
 * with highlighted parts. A tap puts a card into the cart or takes it out through a network
 * request. Only when the request succeeds are the counts on the Goods and its first sku changed, a
 * cart-change event sent and the list redrawn. The selection icon follows item.number.
 */
package com.renlania.jz.night_store_activity.adapter

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renlania.jz.R
import com.renlania.jz.bean.Goods
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.httpSender.SetCartSender
import com.renlania.jz.httpUtils.rxbus.MBusUtil
import com.renlania.jz.tabmanagersolution.MyViewHolder
import kotlinx.android.synthetic.main.item_store_vip_card_list.view.*

class StoreVipCardListAdapter(
    var context: Context,
    var itemList: List<Goods>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_store_vip_card_list, parent, false)
        )

    override fun onBindViewHolder(hodler: RecyclerView.ViewHolder, position: Int) {
        val item = itemList!![position]
        hodler.itemView.apply {
            tv_vip_name.text = item.name
            tv_wealth_value.text = "财富值 +${item.presentPrice}"
            tv_price.text = "￥${item.presentPrice}"

            val s =
                SpannableString(
                    "购买<${item.name}>\n您将获得价值${item.originalPrice}的消费积分\n积分可1:1等同人民币\n在${item.name}进行任何消费"
                )
            // Highlight "<name>", the point value and the "1:1" ratio
            s.setSpan(ForegroundColorSpan(Color.parseColor("#133A87")), 2, 4 + item.name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // With a 4-character name, the name in angle brackets spans indices 2 to 8, end
            // exclusive. The value then starts at 15; for originalPrice 100.0, whose text has 5
            // characters, it ends at 20, and 1:1 falls at 29 to 32. These offsets follow the fixed
            // text, so editing the literal shifts them.
            s.setSpan(ForegroundColorSpan(Color.parseColor("#133A87")), 11 + item.name.length, 11 + item.name.length + item.originalPrice.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            s.setSpan(ForegroundColorSpan(Color.parseColor("#133A87")), 20 + item.name.length + item.originalPrice.toString().length, 23 + item.name.length + item.originalPrice.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tv_vip_info.text = s


            // A count above zero shows the selected icon; zero or a negative count shows the
            // unselected one.
            if(item.number > 0){
                iv_select.setImageResource(R.drawable.ic_vip_select)
            }else{
                iv_select.setImageResource(R.drawable.ic_vip_unselect)
            }

            hodler.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // A count of 0 or less adds the card, otherwise it removes it. The notify
                    // right after redraws before the request returns, so the icon changes only on
                    // success.
                    setCartGoods(item.number <= 0, item)

                    notifyDataSetChanged()
                }
            })
        }
    }

    override fun getItemCount(): Int {
        return itemList?.size ?: 0
    }

    fun setCartGoods(isAdd : Boolean, item :  Goods) {
        SetCartSender(isAdd, item, null).post(context, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any) {
                super.onSuccess(content)
                setNum(if (isAdd) 1 else -1, item)
                // skuList[0], here and in setNum, needs every card to have at least one sku.
                MBusUtil.refreshCartChange(item.skuList[0].skuCode)
                notifyDataSetChanged()
            }

            override fun onFailure(error: String) {
                // On failure the counts stay as they were, so the row keeps its old icon.
                super.onFailure(error)
            }
        })
    }

    fun setNum(num : Int, item :  Goods){
        // Applies the same +1 or −1 to the goods count and the first sku's count so the two stay
        // in step.
        item.number += num
        item.skuList?.get(0)?.number = item.skuList?.get(0)?.number!! + num
    }
}
