/*
 * Shows one avatar per string in itemList in a row, passing each string as the image source to
 * MyGlide. The owner badge appears only on the first avatar and is hidden explicitly for every
 * other position, so a recycled view never keeps a stale badge.
 */
package com.renlania.jz.night_store_activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.renlania.jz.R
import com.renlania.jz.tabmanagersolution.MyViewHolder
import com.renlania.jz.util.MyGlide
import com.shehuan.niv.NiceImageView

class CollagePeopleAdapter(context: Context, itemList: List<String>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var context: Context
    var itemList: List<String>
    init {
        this.context = context
        this.itemList = itemList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_collage_people, parent, false)

        return SourceViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val sourceViewHolder = holder as SourceViewHolder

        var item = itemList[position]

        // Setting GONE as well as VISIBLE matters because holders are reused across positions.
        sourceViewHolder.itemView.findViewById<ImageView>(R.id.iv_ower).visibility =
            if (position == 0) View.VISIBLE else View.GONE
        MyGlide.showImage(context, sourceViewHolder.itemView.findViewById<NiceImageView>(R.id.iv_avater, ), item)
    }
    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Keeps the item view in its own field alongside the inherited itemView.
     */
    class SourceViewHolder(view: View): MyViewHolder(view) {
        var view: View = view
    }
}
