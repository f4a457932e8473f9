package com.renlania.jz.im.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlania.jz.R
import com.renlania.jz.im.entity.User
import com.renlania.jz.user.adpter.OnItemClickListener
import com.renlania.jz.util.MyGlide
import com.renlania.jz.v1.ext.onClick
import java.util.ArrayList

class SexAdapter(val context: Context, val data: ArrayList<User>) : RecyclerView.Adapter<SexViewHolder>() {

    private  var mListener: OnItemClickListener? = null



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SexViewHolder {
        return SexViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_sex, parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: SexViewHolder, position: Int) {
        holder.itemView.onClick {
            mListener?.onItemClick(position)
        }
        if (data[position].userId.isNotEmpty()) {
            MyGlide.showImage(context, holder.ivAvatar, data[position].headPortrait)
            holder.tvName.text = if (data[position].nickname.length > 3) {
                "${data[position].nickname.substring(0, 3)}..."
            } else data[position].nickname
            holder.ivSex.visibility = View.VISIBLE

            when (data[position].sex) {
                0 -> holder.ivSex.visibility = View.GONE
                1 -> holder.ivSex.setImageResource(R.drawable.ic_sex_collage_man)
                2 -> holder.ivSex.setImageResource(R.drawable.ic_sex_collage_women)
            }
            MyGlide.showImage(context, holder.ivAvatar, data[position].headPortrait)
        } else {
            holder.ivAvatar.setImageResource(R.drawable.ic_collage_add)
            holder.tvName.text = ""
            holder.ivSex.visibility = View.GONE
        }


    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mListener = listener
    }




}
