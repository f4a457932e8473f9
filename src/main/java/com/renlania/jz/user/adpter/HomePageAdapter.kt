/*
 * Shows a user's posts as item_home_page rows with cover image, like count, media-type icon, a
 * deleted marker and a visibility icon. Taps forward the bound position to an optional listener.
 */
package com.renlania.jz.user.adpter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlania.jz.R
import com.renlania.jz.user.entity.DynamicItem
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.v1.ext.onClick
import java.util.ArrayList

class HomePageAdapter(val context: Context, val data: ArrayList<DynamicItem>) : RecyclerView.Adapter<HomePageHolder>() {

    private var mListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomePageHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.item_home_page, parent, false)
        return HomePageHolder(inflate)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.mListener = listener
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: HomePageHolder, position: Int) {
        MyGlide.showImage(context, holder.ivCover, data[position].pageImages)
        // setText is given the count as a string, not as an Int resource id.
        holder.tvLike.setText(data[position].fabulous.toString())

        if (data[position].type == 1) {
            holder.ivType.setImageResource(R.drawable.ic_video_white)
        } else {
            holder.ivType.setImageResource(R.drawable.ic_picture_white)
        }

        holder.itemView.onClick {
            mListener?.onItemClick(position)
        }

        // Set in both directions each bind because holders are recycled; the == true check treats
        // anything but true as not deleted.
        if (data[position].del == true){
            holder.tvHasDelete.visibility = View.VISIBLE
        }else{
            holder.tvHasDelete.visibility = View.GONE
        }


        // The visibility icon appears only when the post belongs to the logged-in user and isLike
        // is 0. Then owns 0 hides it, 1 shows the private icon and 2 shows the friend icon.
        if (data[position].userId == UserShareUtil.getUser(context).id && data[position].isLike == 0){
            when(data[position].owns){
                0 -> {
                    holder.ivStatus.visibility = View.INVISIBLE
                }
                1 -> {
                    holder.ivStatus.visibility = View.VISIBLE
                    holder.ivStatus.setImageResource(R.drawable.ic_dy_private)
                }
                2 -> {
                    holder.ivStatus.visibility = View.VISIBLE
                    holder.ivStatus.setImageResource(R.drawable.ic_dy_frind)
                }
            }
        }else{
            holder.ivStatus.visibility = View.INVISIBLE
        }
    }
}
