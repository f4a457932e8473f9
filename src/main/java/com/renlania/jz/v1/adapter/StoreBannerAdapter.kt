/*
 * Feeds banner items by type. getItemViewType checks the real data item with
 * MediaFile.isVideoFileType. onCreateHolder builds a full-size FrameLayout holding either a player
 * or a centre-cropped image, and onBindView fills whichever child it finds. Each player made is
 * kept in players so setVideoStop can reach it.
 */
package com.renlania.jz.v1.adapter

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.renlania.jz.util.MediaFile
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.UrlImagePath
import com.youth.banner.adapter.BannerAdapter

/**
 * 门店详情的轮播：图片直接显示，视频（按扩展名判断）用播放器播放，封面取视频第 1 微秒的画面。
 * 离开页面时调 setVideoStop 暂停正在播的视频。
 */
class StoreBannerAdapter(list: List<String>) : BannerAdapter<String, StoreBannerAdapter.Holder>(list) {

    class Holder(view: FrameLayout) : RecyclerView.ViewHolder(view)

    /**
     * Filled only in onCreateHolder. The LinkedHashSet keeps one entry per player view in creation
     * order, and holders reuse their player when rebound.
     */
    private val players = LinkedHashSet<JzvdStd>()

    /**
     * The position is converted with getRealPosition before the data is read, so the view type
     * matches the item that onBindView is later given.
     */
    override fun getItemViewType(position: Int): Int =
        if (MediaFile.isVideoFileType(getRealData(getRealPosition(position)))) TYPE_VIDEO else TYPE_IMAGE

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): Holder {
        val frame = FrameLayout(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        val child = if (viewType == TYPE_VIDEO) {
            JzvdStd(parent.context).also { players.add(it) }
        } else {
            ImageView(parent.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        }
        frame.addView(child, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        return Holder(frame)
    }

    override fun onBindView(holder: Holder, data: String, position: Int, size: Int) {
        // Index 0 is the only child, because onCreateHolder adds exactly one view to each frame.
        val child = (holder.itemView as FrameLayout).getChildAt(0)
        if (child is JzvdStd) {
            // The player's source is the base URL plus the item, while the thumbnail call below is
            // given the bare item.
            child.setUp(UrlImagePath.getUrl_image() + data, "")
            child.thumbImageView.scaleType = ImageView.ScaleType.CENTER_CROP
            MyGlide.loadVideoScreenshot(holder.itemView.context, data, child.thumbImageView, 1)
        } else if (child is ImageView) {
            MyGlide.showImage(holder.itemView.context, child, data)
        }
    }

    /** 暂停正在播放的视频 */
    fun setVideoStop() {
        for (player in players) {
            // Only players in the playing state are touched. The media interface is null-checked
            // before pausing, and onStatePause then updates the player's own state.
            if (player.state == Jzvd.STATE_PLAYING) {
                player.mediaInterface?.pause()
                player.onStatePause()
            }
        }
    }

    companion object {
        private const val TYPE_IMAGE = 0
        private const val TYPE_VIDEO = 1
    }
}
