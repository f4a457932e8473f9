/*
 * Binds a grid of comment pictures as square cells sized so three fit across the screen. The last
 * item in dataList is drawn as the add-image tile with no delete button. Each earlier item loads
 * its local image and reports delete taps through the listener given to setOnDeleteListener.
 */
package com.renlania.jz.v1.ui.comment.adapter

import android.view.View
import com.renlania.jz.R
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.ScreenUtils
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.ext.onClick
import kotlinx.android.synthetic.main.item_order_comment_picture.view.*

class OrderCommentPictureAdapter : BaseAdapter<String>() {
    private var mDeleteListener: OnDeleteListener? = null

    override fun onBindItemHolder(holder: BaseViewHolder, item: String, position: Int) {

        val layoutParams = holder.itemView.layoutParams
        // Three columns with four 12 dp gaps. A 1080 px screen at density 3 gives (1080 - 36 * 4)
        // / 3 = 312 px per side.
        val width =
            (ScreenUtils.getScreenWidth(holder.itemView.context) - DisplayUtils.dp2px(
                holder.itemView.context,
                12f
            ) * 4) / 3
        layoutParams.height = width
        layoutParams.width = width
        holder.itemView.layoutParams = layoutParams
        // Whatever string sits last is not loaded, because its slot shows the add icon.
        if (position == dataList.size - 1) {

            holder.itemView.iv_delete.visibility = View.GONE
            holder.itemView.iv_cover.setImageResource(R.drawable.send_comment_add_image)
        } else {
            holder.itemView.iv_delete.visibility = View.VISIBLE

            MyGlide.showImageLocal(
                holder.itemView.context,
                holder.itemView.iv_cover,
                item
            )
            // The position bound here is the one passed to onDelete. The listener decides what to
            // remove.
            holder.itemView.iv_delete.onClick {
                mDeleteListener?.onDelete(position)
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_order_comment_picture
    }

    interface OnDeleteListener {
        fun onDelete(position: Int)
    }

    fun setOnDeleteListener(listener: OnDeleteListener) {
        mDeleteListener = listener
    }
}
