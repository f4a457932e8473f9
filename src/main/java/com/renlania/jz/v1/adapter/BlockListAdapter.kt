/*
 * Binds block-list entries into rows: each row shows the entry's portrait and name, and its delete
 * button passes taps to the item click listener that the base adapter holds. The layout comes from
 * getLayoutId, row content is set in onBindItemHolder, and the button listener is set in
 * onBindItemListener. The listener call is throttled by a last-click time stored per view.
 */
package com.renlania.jz.v1.adapter

import android.widget.Button
import android.widget.Checkable
import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.util.MyGlide
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.entity.resp.BlockListItem
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime
import com.shehuan.niv.NiceImageView

/**
 * @Package:        com.renlania.jz.v1.adapter
 * @ClassName:      BlockListAdapter
 * @Description:    黑名单列表适配器
 */
class BlockListAdapter : BaseAdapter<BlockListItem>() {

    override fun getLayoutId(): Int {
        return R.layout.layout_block_list_item
    }

    override fun onBindItemHolder(holder: BaseViewHolder, item: BlockListItem, position: Int) {
        val context = holder.itemView.context
        val ivAdvert = holder.itemView.findViewById<NiceImageView>(R.id.iv_advert)
        // ic_mine_default is passed as the fallback drawable for the portrait.
        MyGlide.showImage(context, ivAdvert, item.headPortrait, R.drawable.ic_mine_default)
        val title = holder.itemView.findViewById<TextView>(R.id.tv_title)
        title.text = item.name
    }

    override fun onBindItemListener(holder: BaseViewHolder, item: BlockListItem, position: Int) {
        val ivDelete = holder.itemView.findViewById<Button>(R.id.btn_delete)
        ivDelete.setOnClickListener { view ->
            val clickTimeInternal = 500
            val currentTime = System.currentTimeMillis()
            // A tap goes through only if more than 500 ms have passed since the last accepted tap
            // on this view, and Checkable views skip that check; e.g. taps at 1000 ms and 1300 ms:
            // the second is dropped.
            if (currentTime - view.getLastClickTime() > clickTimeInternal || view is Checkable) {
                // The time is stored before dispatch, so a repeat tap arriving while the listener
                // runs is measured against this tap.
                view.setLastClickTime(currentTime)
                itemClickListener?.onItemClick(view, item, position)
            }
        }
    }

}
