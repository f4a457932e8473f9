/*
 * Lists attestation types as tappable text rows and tracks one selected type. Binding compares
 * each row's id with selectType to choose the highlighted or plain background. A tap stores the
 * tapped item, reports it through SelectListener and redraws every row, which clears the previous
 * highlight. setList swaps in a new list without resetting selectType, so a row with the same id
 * stays highlighted.
 */
package com.renlania.jz.my_activity.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlania.jz.R
import com.renlania.jz.bean.OfficialAttestationTypes
import com.renlania.jz.tabmanagersolution.MyViewHolder

class MyOfficialAttestationAdapter(
    var context: Context,
    var itemList: List<OfficialAttestationTypes>,
    var selectListener: SelectListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until the first tap. It is matched by id rather than by reference, so it still applies
     * after a list reload that carries equal ids.
     */
    var selectType: OfficialAttestationTypes? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return MyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.my_official_attestation_profession_item, parent, false)
        )
    }

    fun setList(itemList: List<OfficialAttestationTypes>) {
        this.itemList = itemList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val model = itemList[position]
        holder.itemView.findViewById<TextView>(R.id.typeName_tv)?.text = model.typeName
        holder.itemView.findViewById<TextView>(R.id.typeName_tv)
            .setOnClickListener(onClick(position))
        // TextUtils.equals treats two nulls as equal, so the null check keeps a row with a null id
        // from matching an empty selection. Only the background differs between the two branches.
        if (selectType != null && TextUtils.equals(selectType?.id, model.id)) {
            holder.itemView.findViewById<TextView>(R.id.typeName_tv)
                .setBackgroundResource(R.drawable.bg_theme_black_weak_stoke_white_radius_2)
            holder.itemView.findViewById<TextView>(R.id.typeName_tv).setTextColor(0xFFFFFFFF.toInt())
        } else {
            holder.itemView.findViewById<TextView>(R.id.typeName_tv)
                .setBackgroundResource(R.drawable.bg_theme_black_weak_radius_2)
            holder.itemView.findViewById<TextView>(R.id.typeName_tv).setTextColor(0xFFFFFFFF.toInt())
        }
    }

    /**
     * Holds the position from bind time. The full redraw after each tap rebinds the listeners with
     * current positions.
     */
    inner class onClick(var position: Int) : View.OnClickListener {

        override fun onClick(v: View) {
            selectType = itemList[position]
            selectListener.select(itemList[position])
            notifyDataSetChanged()
        }
    }

    interface SelectListener {
        fun select(item: OfficialAttestationTypes)
    }
}
