/*
 * Caches the views of one swipeable row, including llCommentContainer, looked up once when the
 * holder is created. Typed fields throw on a missing id at construction.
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

class CommentHolder(val view: View) : RecyclerView.ViewHolder(view) {
    val swipe: SwipeDragLayout = view.findViewById(R.id.swipe)
    /**
     * Untyped, so this lookup can hold null if the layout lacks item_container.
     */
    val itemContainer = view.findViewById<View>(R.id.item_container)
    val ivAvatar: ImageView = view.findViewById(R.id.iv_avatar)
    val tvUserName: TextView = view.findViewById(R.id.tv_user_name)
    /**
     * This id comes from the RongR alias, so the inflated layout must define that resource id.
     */
    val tvContent: TextView = view.findViewById(RongR.id.tv_content)
    val tvTypeAndTime: TextView = view.findViewById(R.id.tv_type_and_time)
    val ivCover: ImageView = view.findViewById(R.id.iv_cover)
    val btnDelete: Button = view.findViewById(R.id.btn_delete)
    val llCommentContainer: LinearLayout = view.findViewById(R.id.ll_comment_container)
    val divider: View = view.findViewById(R.id.view_divider)
}
