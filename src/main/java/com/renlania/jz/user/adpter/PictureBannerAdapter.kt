/*
 * Shows banner pages of images from a list of URL strings, each loaded with MyGlide into the
 * page's ImageView. The adapter starts with no data and reads its list from the library's mDatas.
 * Tapping a page opens a preview of the whole list, starting at the tapped position.
 */
package com.renlania.jz.user.adpter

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

/**
 * 图片轮播
 */

class PictureBannerAdapter : BannerAdapter<String, PictureBannerAdapter.HomeBannerHolder>(null) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): HomeBannerHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.layout_dynamic_image, parent, false)
        // Replaces the inflated layout params with MATCH_PARENT in both directions, so each page
        // fills the banner whatever the layout file declares.
        inflate.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        return HomeBannerHolder(inflate)
    }

    override fun onBindView(holder: HomeBannerHolder, data: String, position: Int, size: Int) {
        MyGlide.showImage(holder.itemView.context, holder.imageView, data)
        holder.imageView.setOnClickListener {
            val nowTime: Long = System.currentTimeMillis()
            // Uses the same 500 ms debounce as the other adapters, and Checkable views bypass it.
            if (nowTime - it.getLastClickTime() > 500 || it is Checkable) {
                it.setLastClickTime(nowTime)

                val iv = it as ImageView
                // The preview opens only when mDatas is not null, and it receives the tapped view
                // and position so it starts at that image.
                mDatas?.apply {
                    holder.imageView.context.showImagesPreview(position, iv, mDatas)
                }

            }
        }
    }

    /**
     * Looks up iv_img once per holder, so binds reuse the found ImageView instead of searching
     * again.
     */
    inner class HomeBannerHolder(val container: View) : RecyclerView.ViewHolder(container) {
        val imageView: ImageView = container.findViewById(R.id.iv_img)
    }
}
