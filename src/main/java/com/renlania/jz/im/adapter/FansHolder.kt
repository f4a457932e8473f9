/*
 * Finds every child view of an item_fans row once, when the holder is created, so FansAdapter can
 * set text, images and visibility on each bind without searching the view tree again. Each
 * property has a non-null type, so a layout without one of these ids fails when the holder is
 * built.
 */
package com.renlania.jz.im.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renlania.jz.R

class FansHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tvFansRecommend: TextView = view.findViewById(R.id.tv_fans_recommend)
    val ivAvatar: ImageView = view.findViewById(R.id.iv_avatar)
    val tvName: TextView = view.findViewById(R.id.tv_name)
    val tvSex: TextView = view.findViewById(R.id.tv_sex)
    val tvLocation: TextView = view.findViewById(R.id.tv_location)
    val tvFollow: TextView = view.findViewById(R.id.tv_follow)
    val tvMsg: TextView = view.findViewById(R.id.tv_msg)
    val tvFansOperate: TextView = view.findViewById(R.id.tv_fans_operate)
    val viewItemDivider: View = view.findViewById(R.id.view_item_divider)
    val viewDivider: View = view.findViewById(R.id.view_divider)
    val ivBadge: ImageView = view.findViewById(R.id.iv_badge)
    val ivSex: ImageView = view.findViewById(R.id.iv_sex)


}
