/*
 * Shows a banner of image URLs where tapping a page opens a preview of the whole list, starting at
 * that page. Each bind loads the image into the page and sets a click listener on it, and that
 * listener passes the page position, the tapped view and the full list to showImagesPreview.
 */
package com.renlania.jz.night_store_activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.renlania.jz.R
import com.renlania.jz.util.MyGlide
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime
import com.renlania.jz.v1.ext.showImagesPreview
import com.youth.banner.adapter.BannerAdapter

class BannerImageRectAdapter(var context: Context, private val mList: List<String>) : BannerAdapter<String, BannerImageRectAdapter.BannerViewHolder>(mList){
    class BannerViewHolder(view : View) : RecyclerView.ViewHolder(view){

    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val bindView = LayoutInflater.from(parent.context).inflate(R.layout.banner_iamge_rect_all, parent,false)
        return BannerViewHolder(bindView)
    }

    override fun onBindView(holder: BannerViewHolder, item : String, position: Int, size: Int) {
        MyGlide.showImage(context,holder.itemView.findViewById<ImageView>(R.id.iv),item)
        holder.itemView.findViewById<ImageView>(R.id.iv).setOnClickListener {
            val timeMillis = System.currentTimeMillis()
            // A click within 500 ms of the time last stored on this view is ignored unless the
            // view is Checkable; for example, a tap at 1200 ms after one at 1000 ms does nothing.
            if (timeMillis - it.getLastClickTime() > 500 || it is Checkable) {
                it.setLastClickTime(timeMillis)
                // The cast holds because the listener sits on the ImageView found by R.id.iv.
                context.showImagesPreview(position,it as ImageView,mList)
            }
        }
    }
}
