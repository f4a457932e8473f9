/*
 * Feeds a banner with a mixed list of image and video URLs, where a URL ending in ".mp4" counts as
 * video. Each page passes its URL, its position and the banner's curPos to the item view's show
 * method. Image pages open a preview that holds only the images.
 */
package com.renlania.jz.night_store_activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.renlania.jz.R
import com.renlania.jz.v1.ext.onClick
import com.renlania.jz.v1.ext.showImagesPreview
import com.renlania.jz.widget.BannerView
import com.youth.banner.adapter.BannerAdapter
import kotlinx.android.synthetic.main.banner_iamge_rect.view.*

class ImageOrVideoAdapter(

    var context: Context,
    val list: List<String>,
    var bannerView: BannerView

) : BannerAdapter<String, ImageOrVideoAdapter.BannerViewHolder>(list) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        return BannerViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.banner_iamge_rect, parent, false)
        )
    }

    override fun onBindView(holder: BannerViewHolder, data: String, position: Int, size: Int) {
        holder.itemView.ivv.show(data, position, bannerView.curPos)
        if (!data.endsWith(".mp4")) {
            holder.itemView.ivv.findViewById<ImageView>(R.id.iv_cover).onClick {
                // The index is taken in the image-only list. For [a.mp4, b.jpg, c.jpg], tapping
                // c.jpg opens index 1 of [b.jpg, c.jpg].
                context.showImagesPreview(
                    list.filter { s -> !s.endsWith(".mp4") }.indexOf(data),
                    it,
                    list.filter { s -> !s.endsWith(".mp4") })
            }
        }

    }

    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
