/*
 * Looks up each view of an item_fans row by id once, when the holder is created, so
 * RecommendAdapter can set them on every bind without searching again. Because the properties are
 * non-null, a missing id makes construction fail rather than a later bind.
 */
package com.renlania.jz.user.adpter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renlania.jz.R

class RecommendHolder (view: View) : RecyclerView.ViewHolder(view) {
    val tvFansRecommend: TextView = view.findViewById<TextView>(R.id.tv_fans_recommend)
    val ivAvatar: ImageView = view.findViewById<ImageView>(R.id.iv_avatar)
    val tvName: TextView = view.findViewById<TextView>(R.id.tv_name)
    val tvSex: TextView = view.findViewById<TextView>(R.id.tv_sex)
    val tvLocation: TextView = view.findViewById<TextView>(R.id.tv_location)
    val tvFollow: TextView = view.findViewById<TextView>(R.id.tv_follow)
    val tvMsg: TextView = view.findViewById<TextView>(R.id.tv_msg)
    val tvFansOperate: TextView = view.findViewById<TextView>(R.id.tv_fans_operate)
    val viewItemDivider: View = view.findViewById<View>(R.id.view_item_divider)
    val viewDivider: View = view.findViewById<View>(R.id.view_divider)
    val ivSex:ImageView=view.findViewById<ImageView>(R.id.iv_sex)
}
