/*
 * Banner adapter that shows a video page for paths ending in "mp4" and an image page otherwise.
 * For a video, the player gets the path prefixed with UrlImagePath.url_image, a cover image from
 * MyGlide.loadVideoScreenshot, and play-on-cover-click. Each player is kept in videoMap by path,
 * and callers reach the map through getVideoViewMap to release the players.
 */
package com.renlania.jz.v1.adapter.store

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.renlania.jz.R
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.UrlImagePath
import com.renlania.jz.v1.base.adapter.BaseViewHolder
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.youth.banner.adapter.BannerAdapter

class BannerVideoAdapter(val list: List<String>) : BannerAdapter<String, BaseViewHolder>(list) {

    /**
     * The map is keyed by path, so two banner entries with the same path keep only the player
     * bound last.
     */
    private val videoMap = HashMap<String,StandardGSYVideoPlayer>()
    fun getVideoViewMap() = videoMap


    /**
     * getRealPosition turns the banner's position into an index in list, which matters when the
     * banner loops. Type 1 selects the video layout in onCreateHolder.
     */
    override fun getItemViewType(position: Int): Int {
        var path = list[getRealPosition(position)]
        return if (path.endsWith("mp4"))1 else 0
    }
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        return when(viewType){
            1-> {
                 return BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_banner_video, parent, false))
            }
            else->{
                BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_banner_image, parent, false))
            }
        }

    }

    override fun onBindView(holder: BaseViewHolder, data: String, position: Int, size: Int) {

        if(data.endsWith(".mp4")) {
            holder.itemView.findViewById<StandardGSYVideoPlayer>(R.id.video_banner).titleTextView.visibility = View.GONE
            holder.itemView.findViewById<StandardGSYVideoPlayer>(R.id.video_banner).setUp(UrlImagePath.url_image + data, true, "")

            // A new full-size, centre-cropped ImageView is built on each bind and used as the
            // player's cover.
            var imageview = ImageView(holder.itemView.context)
            imageview.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            imageview.scaleType = ImageView.ScaleType.CENTER_CROP
            MyGlide.loadVideoScreenshot(holder.itemView.context!!,data,imageview, 1)
            holder.itemView.findViewById<StandardGSYVideoPlayer>(R.id.video_banner).setThumbImageView(imageview)
            //点击封面播放
            holder.itemView.findViewById<StandardGSYVideoPlayer>(R.id.video_banner).setThumbPlay(true)
            holder.itemView.findViewById<StandardGSYVideoPlayer>(R.id.video_banner).gsyVideoManager
            //保存用于释放
            videoMap[data] = holder.itemView.findViewById(R.id.video_banner)
        }else{

            MyGlide.showImage(holder.itemView.context,holder.itemView.findViewById(R.id.image_banner),data)
        }

    }


}
