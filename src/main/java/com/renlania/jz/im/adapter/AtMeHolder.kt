/*
 * Caches the views of one swipeable row, so binding code can reach them without repeated lookups.
 * Every view is found once, when the holder is constructed.
 */
package com.renlania.jz.im.adapter

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlania.jz.R
import com.renlania.jz.im.widget.SwipeDragLayout
import io.rong.imkit.R as RongR

class AtMeHolder(val view: View) : RecyclerView.ViewHolder(view) {
    /**
     * itemContainer has no declared type, so it stays a platform type and a missing id leaves it
     * null. The typed fields below throw NullPointerException at construction instead.
     */
    val itemContainer = view.findViewById<View>(R.id.item_container)
    val swipe: SwipeDragLayout = view.findViewById(R.id.swipe)
    val ivAvatar: ImageView = view.findViewById(R.id.iv_avatar)
    val tvUserName: TextView = view.findViewById(R.id.tv_user_name)
    /**
     * tv_content is resolved through the RongR alias rather than R, so the row layout must use
     * that id.
     */
    val tvContent: TextView = view.findViewById(RongR.id.tv_content)
    val tvTypeAndTime: TextView = view.findViewById(R.id.tv_type_and_time)
    val ivCover: ImageView = view.findViewById(R.id.iv_cover)
    val btnDelete: Button = view.findViewById(R.id.btn_delete)
    val divider: View = view.findViewById(R.id.view_divider)
    val llAitMeContainer: LinearLayout = view.findViewById(R.id.ll_ait_me_container)
}
