/*
 * Shows payment methods as list rows, each with a name, an icon and a select mark. The adapter
 * decides which row looks chosen by comparing each row's position with selectPos. Callers set
 * selectPos, and the marks follow that value as rows are bound.
 */
package com.renlania.jz.v1.ui.rentcar.adpter

import android.widget.ImageView
import android.widget.TextView

import com.renlania.jz.R
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.entity.PayMethodBean

class RentPayMethodAdapter :BaseAdapter<PayMethodBean>(){

    /**
     * Holds the position of the chosen method and starts at the first row; the getter and setter
     * only read and store the field.
     */
    override var selectPos=0

        get() {
        return field
    }

        set(selectPos) {
        field=selectPos
    }

    override fun onBindItemHolder(holder: BaseViewHolder, item: PayMethodBean, position: Int) {

        holder.itemView.findViewById<TextView>(R.id.tv_method_name).apply {
            text=item.method_name
            // The method's icon is a drawable resource id, and it goes at the start side of the
            // name at its own size, with no other drawables.
            setCompoundDrawablesRelativeWithIntrinsicBounds(holder.itemView.context.resources.getDrawable(item.method_icon,null),null,null,null)
        }

        holder.itemView.findViewById<ImageView>(R.id.iv_pay_select).apply {
            // Only the row whose position equals selectPos gets the selected image, so selectPos 2
            // marks the third row and all others show the normal image.
            setImageResource(if (selectPos==position)R.drawable.ic_rent_pay_select else R.drawable.ic_rent_pay_normal)
        }
    }

    override fun getLayoutId(): Int =R.layout.layout_rent_pay_method_item
}
