/*
 * Shows one media item, either a video player or a still image picked by the item's file type, and
 * drives playback from message-bus events. show() stores the item and this view's position and
 * makes the matching child visible; bus event 5 carries the current position, and change() plays
 * only when it equals this view's position, otherwise it pauses. The companion PLAY_URL holds one
 * value for all instances, and play() skips an item equal to it. Bus event 6 unregisters the
 * helper and resets the player.
 */
package com.renlania.jz.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.renlania.jz.R
import com.renlania.jz.httpUtils.rxbus.MBusHelper
import com.renlania.jz.util.MediaFile
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.UrlImagePath
import kotlinx.android.synthetic.main.item_image_or_video.view.*

/**
 * 展示视频或图片
 */
class ImageOrVideoView : RelativeLayout {
    // Relative path of the shown media; the file-type checks and the URL built in show() both read
    // it.
    var item: String? = null
    private var mMBusHelper: MBusHelper? = null
    // This and position both start at -1 from init until show() or a bus event assigns them.
    private var mCurrentPos: Int = 0
    var position: Int = 0
    private var mContext: Context? = null

    // Shared by every instance: the item whose playback was last started, cleared by destroy() or
    // by a stop that finds the player in state 4.
    companion object {
        /**当前播放的 url*/
        var PLAY_URL: String? = null
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.item_image_or_video, null)
            .apply { addView(this, LayoutParams(-1, -2)) }
        mMBusHelper = MBusHelper()
        // Events arrive as an int type plus an optional bundle; type 5 requires a non-null bundle
        // holding "pos" because of the !!.
        mMBusHelper?.create { type, bundle ->
            when (type) {
                9 -> {
                    stopVideo(false)
                }
                5 -> {
                    change(bundle?.getInt("pos")!!)
                }
                6 -> {
                    destroy()
                }
            }
        }
        // Player completion is posted on the bus as BANNER_VIDEO_COMPLETE so other listeners can
        // react to it.
        jz_video.setPlayStateListener(object : BannerVideo.PlayStateListener {
            override fun playComplete() {
                MBusHelper.post(MBusHelper.BANNER_VIDEO_COMPLETE)
            }
        })
        mCurrentPos = -1
        position = -1
        mContext = context
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * 当前显示的是新的页面的时候播放视频，不是就停止
     */
    private fun change(currentPos: Int) {
        // Example: with position 2, an event carrying pos 2 calls play(); pos 3 pauses the player
        // only if this item is a video.
        mCurrentPos = currentPos
        Log.e("======>", "mCurrentPos:$mCurrentPos,position:$position")
        if (mCurrentPos == position) {
            play()
        } else {
            if (MediaFile.isVideoFileType(item))
                stopVideo(false)
        }
    }

    /**
     * 开始播放视频
     */
    private fun play() {
        // Starts only for a video item whose player state is not 4 and which differs from
        // PLAY_URL, so a repeated event for the same item does nothing until PLAY_URL is cleared.
        if (MediaFile.isVideoFileType(item)
            && jz_video.state != 4
            && !TextUtils.equals(item,
                PLAY_URL)
        ) {
            Log.e("==", "开始播放视频2=$item=$PLAY_URL")
            // Recorded before starting, so other instances and later events see this item as the
            // current one.
            PLAY_URL = item
            jz_video.startVideo()
            MBusHelper.post(MBusHelper.BANNER_VIDEO_START)
        }
    }

    /**
     * 停止播放视频
     */
    private fun stopVideo(isDestroy: Boolean) {
        // Any exception thrown while pausing or resetting the player is only printed.
        try {
            // PLAY_URL is cleared only when the state is 4 at stop time; otherwise it stays set
            // after the pause.
            if (jz_video.state == 4) {
                PLAY_URL = null
            }
            if (MediaFile.isVideoFileType(item)) {
                jz_video.mediaInterface.pause()
                jz_video.onStatePause()
                // Only destroy() passes true, which resets the player after pausing it.
                if (isDestroy) {
                    jz_video.reset()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 根据文件类型显示视频或图片
     */
    fun show(item: String, position: Int, mCurrentPos: Int) {
        this.item = item
        this.position = position
        this.mCurrentPos = mCurrentPos
        // The player gets the image base URL followed by the item, while the thumbnail is loaded
        // from the item string itself.
        if (MediaFile.isVideoFileType(item)) {
            iv_cover.visibility = View.GONE
            jz_video.visibility = View.VISIBLE
            jz_video.setUp(
                UrlImagePath.getUrl_image() + item, "")
            MyGlide.loadVideoScreenshot(context,item,jz_video.thumbImageView,1L)
        } else {
            iv_cover.visibility = View.VISIBLE
            jz_video.visibility = View.GONE
            MyGlide.showImage(context, iv_cover, item)
        }
    }

    /**
     *销毁视频播放器，并解注册，防止内存泄漏
     */
    private fun destroy() {
        try {
            // PLAY_URL is cleared and the bus helper destroyed before stopping, so no later bus
            // event reaches this view.
            PLAY_URL = null
            mMBusHelper?.destroy()
            stopVideo(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
