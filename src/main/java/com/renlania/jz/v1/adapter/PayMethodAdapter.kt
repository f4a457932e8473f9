/*
 * Lists payment methods, each with a name, a start-side icon and a selection mark. The selected
 * row is the one whose position equals selectPos.
 */
package com.renlania.jz.v1.adapter

import android.widget.ImageView
import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.entity.PayMethodBean

class PayMethodAdapter  : BaseAdapter<PayMethodBean>(){
    /**
     * Starts at 0, so the first method is marked as selected until the value is changed; a row
     * shows a new value only once it is rebound.
     */
    override var selectPos = 0

    override fun getLayoutId(): Int {
        return R.layout.layout_paymethod_item
    }

    override fun onBindItemHolder(holder: BaseViewHolder, item: PayMethodBean, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_method_name).text = item.method_name
        holder.itemView.findViewById<TextView>(R.id.tv_method_name).setCompoundDrawablesRelativeWithIntrinsicBounds(
            holder.itemView.context.resources.getDrawable(item.method_icon,null),null,null,null)
        holder.itemView.findViewById<ImageView>(R.id.iv_pay_select).setImageResource(
            if(selectPos == position){
                R.drawable.ic_rent_pay_select
            }else{
               R.drawable.ic_rent_pay_normal
            }
        )
    }

}
