/*
 * A banner adapter whose pages are single rounded-corner images that fill the banner.
 * onCreateHolder builds a NiceImageView for each page, and onBindView passes the bean's
 * drawableforurl to MyGlide to load into it.
 */
package com.renlania.jz.fragment

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.renlania.jz.night_store_activity.banner.BannerBean
import com.renlania.jz.util.MyGlide
import com.shehuan.niv.NiceImageView
import com.youth.banner.adapter.BannerAdapter

class HomeBannerAdapter : BannerAdapter<BannerBean, HomeBannerAdapter.HomeBannerHolder>(null) {

    /**
     * The view holder keeps the image view under its own type, so binding can reach it without a
     * cast; it is the same view as itemView.
     */
    class HomeBannerHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): HomeBannerHolder {
        val niceImageView = NiceImageView(parent.context)
        niceImageView.setCornerRadius(10)
        niceImageView.layoutParams =
            ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        /**
         * With CENTER_CROP, images whose aspect ratio differs from the banner are cropped rather
         * than stretched.
         */
        niceImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return HomeBannerHolder(niceImageView)
    }

    override fun onBindView(
        holder: HomeBannerHolder?,
        data: BannerBean?,
        position: Int,
        size: Int
    ) {
        // A null holder or bean is passed to MyGlide as null values rather than being skipped
        // here.
        MyGlide.showImage(holder?.itemView?.context, holder?.imageView, data?.drawableforurl)
    }
}
