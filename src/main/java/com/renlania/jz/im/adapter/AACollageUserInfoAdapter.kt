/*
 * Shows a list of users, each row with an avatar, a nickname and a coloured status label. The
 * adapter inflates item_aa_collage_user_info into AACollageUserInfoHolder, and onBindViewHolder
 * reads the data entry at the bound position, loading headPortrait through MyGlide and turning
 * isPing into a label.
 */
package com.renlania.jz.im.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlania.jz.R
import com.renlania.jz.im.entity.AACollageAgreeStatusUserEntity
import com.renlania.jz.util.MyGlide
import java.util.ArrayList

class AACollageUserInfoAdapter(val context: Context, private val data: ArrayList<AACollageAgreeStatusUserEntity> ) : RecyclerView.Adapter<AACollageUserInfoHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AACollageUserInfoHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_aa_collage_user_info, parent, false)
        return AACollageUserInfoHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: AACollageUserInfoHolder, position: Int) {
        MyGlide.showImage(context,holder.ivAvatar,data[position].headPortrait)
        holder.tvUserName.setText(data[position].nickname)
        // isPing 0 shows 未选择 in black, 1 shows 已拒绝 in red and 2 shows 已参与 in green. Any other
        // value matches no branch, so the label keeps the text and colour the recycled holder last
        // had.
        when(data[position].isPing){
            0->{
                holder.tvStatus.setText("未选择")
                holder.tvStatus.setTextColor(context.resources.getColor(R.color.black))
            }
            1->{
                holder.tvStatus.setText("已拒绝")
                holder.tvStatus.setTextColor(context.resources.getColor(R.color.color_red))
            }
            2->{
                holder.tvStatus.setText("已参与")
                holder.tvStatus.setTextColor(context.resources.getColor(R.color.color_green))
            }

        }
    }

}
