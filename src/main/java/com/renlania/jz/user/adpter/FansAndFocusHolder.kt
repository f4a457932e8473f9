/*
 * Holds the views of one item_fans row, looked up once when the holder is created so each bind
 * reuses them. Each lookup is assigned to a non-null type, so building a holder fails if the
 * inflated layout lacks any of these ids.
 */
package com.renlania.jz.user.adpter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlania.jz.R

class FansAndFocusHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tvFansRecommend: TextView = view.findViewById(R.id.tv_fans_recommend)
    val ivAvatar: ImageView = view.findViewById(R.id.iv_avatar)
    val tvName: TextView = view.findViewById(R.id.tv_name)
    val tvSex: TextView = view.findViewById(R.id.tv_sex)
    val tvLocation: TextView = view.findViewById(R.id.tv_location)
    val tvFollow: TextView = view.findViewById(R.id.tv_follow)
    val llSexContainer: LinearLayout = view.findViewById(R.id.ll_sex_container)
    val tvMsg: TextView = view.findViewById(R.id.tv_msg)
    val tvFansOperate: TextView = view.findViewById(R.id.tv_fans_operate)
    val viewItemDivider: View = view.findViewById(R.id.view_item_divider)
    val viewDivider: View = view.findViewById(R.id.view_divider)
    val ivBadge: ImageView = view.findViewById(R.id.iv_badge)
    val ivSex: ImageView = view.findViewById(R.id.iv_sex)

}
