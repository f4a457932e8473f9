/*
 * Shows music activities as rows with a title, a profile, a date range and a banner image, and
 * handles row taps apart from binding. A tap is first debounced using a last-click time kept on
 * the row view. It then goes through only while the activity has not passed its end date;
 * otherwise a toast says the activity has ended.
 */
package com.renlania.jz.v1.adapter

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.util.MyGlide
import com.renlania.jz.v1.base.adapter.BaseAdapter
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.renlania.jz.v1.entity.resp.MusicListItem
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime
import com.renlania.jz.v1.utils.TimeFormatUtil
import com.shehuan.niv.NiceImageView

class MusicListAdapter : BaseAdapter<MusicListItem>() {
    /**
     * One day in milliseconds (24 × 60 × 60 × 1000). It is added to the parsed end date so that
     * the end day itself still counts as open.
     */
    val DAY_TIME_STAMP = 86400000
    override fun getLayoutId(): Int {
        return R.layout.layout_music_list_item
    }

    override fun onBindItemHolder(holder: BaseViewHolder, item: MusicListItem, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tv_music_title).text = item.title
        holder.itemView.findViewById<TextView>(R.id.tv_music_desc).text = item.activityProfile
        // Begin and over times are joined with a tilde, so values A and B show as A~B.
        holder.itemView.findViewById<TextView>(R.id.tv_music_time).text =
            item.beginTime + "~" + item.overTime
        MyGlide.showImage(
            holder.itemView.context,
            holder.itemView.findViewById<NiceImageView>(R.id.iv_music_logo),
            item.banner
        )
    }

    override fun onBindItemListener(holder: BaseViewHolder, item: MusicListItem, position: Int) {
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // 快速点击判断
                val currentTime = System.currentTimeMillis()
                // A tap less than 500 ms after the previous one is dropped; Checkable rows skip
                // this check.
                if (currentTime - getLastClickTime(holder.itemView) > 500L || holder.itemView is Checkable) {
                    setLastClickTime(holder.itemView, currentTime)
                    if (System.currentTimeMillis() <
                        TimeFormatUtil.parseDateToLong(
                            "yyyy-MM-dd",
                            item.overTime
                        ) + DAY_TIME_STAMP
                    ) {
                        itemClickListener?.onItemClick(holder.itemView, item, position)
                    } else {
                        ToastUtils.show("该活动已结束")
                    }
                }
            }

        })
    }
}
