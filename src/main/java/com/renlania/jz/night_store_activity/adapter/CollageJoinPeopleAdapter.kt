/*
 * Lists the people in a group purchase, showing each user's avatar and nickname, with an owner
 * badge only for a user whose isGroup is 1. Each row inflates the join-people layout into a
 * SourceViewHolder, a thin MyViewHolder subclass that the bind step then casts back.
 */
package com.renlania.jz.night_store_activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlania.jz.R
import com.renlania.jz.bean.UsersDTOS
import com.renlania.jz.tabmanagersolution.MyViewHolder
import com.renlania.jz.util.MyGlide
import com.shehuan.niv.NiceImageView

class CollageJoinPeopleAdapter(var context : Context, var itemList : MutableList<UsersDTOS>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    class SourceViewHolder(var view: View) : MyViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val bindView = LayoutInflater.from(parent.context).inflate(R.layout.item_join_collage_people,parent,false)
        return SourceViewHolder(bindView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
       // The cast holds because onCreateViewHolder only ever returns SourceViewHolder.
       holder as SourceViewHolder
        val dtos = itemList[position]
        // INVISIBLE rather than GONE keeps the badge's space in the layout for users who are not
        // owners.
        holder.itemView.findViewById<ImageView>(R.id.iv_ower).visibility = if (dtos.isGroup == 1) View.VISIBLE else View.INVISIBLE
        MyGlide.showImage(context,holder.itemView.findViewById<NiceImageView>(R.id.iv_avater),dtos.headPortrait)
        holder.itemView.findViewById<TextView>(R.id.tv_nickname).text = dtos.nickname
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

}
