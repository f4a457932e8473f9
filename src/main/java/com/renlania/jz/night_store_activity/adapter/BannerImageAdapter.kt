/*
 * Feeds a banner carousel from a list of any item type: each page inflates the banner image layout
 * and loads the item's string form into its image view through MyGlide.
 */
package com.renlania.jz.night_store_activity.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlania.jz.R
import com.renlania.jz.util.MyGlide
import com.shehuan.niv.NiceImageView
import com.youth.banner.adapter.BannerAdapter

class BannerImageAdapter<T>(var context : Context, mList : List<T>) : BannerAdapter<T, BannerImageAdapter.BannerViewHolder>(mList){
    class BannerViewHolder(view : View) : RecyclerView.ViewHolder(view){

    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        var bindView = LayoutInflater.from(parent.context).inflate(R.layout.banner_iamge, parent,false)
        return BannerViewHolder(bindView)
    }

    override fun onBindView(holder: BannerViewHolder?, data: T, position: Int, size: Int) {
        // A null item loads an empty string as the image source, while a null holder throws
        // because of the non-null assertion.
        MyGlide.showImage(context,holder!!.itemView.findViewById<NiceImageView>(R.id.iv),data?.toString()?:"")
    }
}
