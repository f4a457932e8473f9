/*
 * Shows group members as avatar-and-nickname cells and treats the final list entry as an invite
 * cell instead of a member. Taps on any cell, the invite cell included, go by position to the
 * adapter's own OnItemClickListener. That listener has to compare the position with data.size - 1
 * to tell the invite apart from a member.
 */
package com.renlania.jz.im.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renlania.jz.R
import com.renlania.jz.im.entity.User
import com.renlania.jz.util.MyGlide

import java.util.ArrayList

class GroupUserAdapter(val context:Context, val data : ArrayList<User>)
    : RecyclerView.Adapter<GroupUserHolder>() {

    /**
     * 群成员 头像和昵称 + 加号按钮
     */


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupUserHolder {
        return  GroupUserHolder( LayoutInflater.from(context).inflate(R.layout.item_group_number, null,false) )
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: GroupUserHolder, position: Int) {
        // The last entry's own fields are ignored; with 4 entries, positions 0 to 2 show members
        // and position 3 shows the invite icon and 邀请.
        if(position == data.size-1){  //  加一按钮
            holder.ivAvatar.setImageResource(R.drawable.ic_invite_other_circle)
            holder.tvUserName.text = "邀请"
        }else{
            MyGlide.showImage(context,holder.ivAvatar,data[position].headPortrait)
            holder.tvUserName.text = data[position].nickname
        }

        holder.itemView.setOnClickListener {
            mListener?.onItemClick(position)
        }

    }


    private var mListener: GroupUserAdapter.OnItemClickListener? = null


    /**
     * This nested interface is separate from the OnItemClickListener that FansAdapter imports, and
     * it receives the raw adapter position.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mListener = listener
    }

}
