/*
 * Feeds level cards to a banner from the youth banner library. onCreateHolder inflates
 * item_level_banner for each page, and onBindView copies the bean's background, start and end
 * icons, and texts into it.
 */
package com.renlania.jz.user.adpter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renlania.jz.R
import com.renlania.jz.user.entity.UserLevelBannerBean
import com.youth.banner.adapter.BannerAdapter
import kotlinx.android.synthetic.main.item_level_banner.view.*

class UserLevelBannerAdapter(val mData: ArrayList<UserLevelBannerBean>) :
    BannerAdapter<UserLevelBannerBean,UserLevelBannerAdapter.Holder>(mData) {
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): Holder {
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.item_level_banner, parent, false)
        return Holder(view)
    }

    override fun onBindView(holder: Holder, data: UserLevelBannerBean, position: Int, size: Int) {
        holder.itemView.apply {
            rl_level_container.setBackgroundResource(data.bgLevel)
            iv_level_start.setImageResource(data.iconStart)
            iv_level_end.setImageResource(data.iconEnd)
            tv_level_start.text = data.levelStart
            tv_level_end.text = data.levelEnd
            tv_level_title.text = data.levelTitle
            // The points threshold is shown after a fixed prefix, so levelPoint is joined as text.
            tv_level_point.text = "累计积分达到"+data.levelPoint
        }
    }
    // Holder adds nothing, and views are reached through itemView's synthetic properties.
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
