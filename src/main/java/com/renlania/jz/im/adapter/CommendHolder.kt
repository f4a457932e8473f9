/*
 * Caches the views of one swipeable row, found once at construction. Unlike the other row holders,
 * it has no extra container layout.
 */
package com.renlania.jz.im.adapter

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlania.jz.R
import com.renlania.jz.im.widget.SwipeDragLayout
import io.rong.imkit.R as RongR

class CommendHolder(val view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Without a declared type, a missing item_container id yields null here instead of throwing.
     */
    val itemContainer = view.findViewById<View>(R.id.item_container)
    val swipe: SwipeDragLayout = view.findViewById(R.id.swipe)
    val ivAvatar: ImageView = view.findViewById(R.id.iv_avatar)
    val tvUserName: TextView = view.findViewById(R.id.tv_user_name)
    /**
     * The content text uses the id from the RongR alias, not from R.
     */
    val tvContent: TextView = view.findViewById(RongR.id.tv_content)
    val tvTypeAndTime: TextView = view.findViewById(R.id.tv_type_and_time)
    val ivCover: ImageView = view.findViewById(R.id.iv_cover)
    val divider: View = view.findViewById(R.id.view_divider)
    val btnDelete: Button  = view.findViewById(R.id.btn_delete)
}
