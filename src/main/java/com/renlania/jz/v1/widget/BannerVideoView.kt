/*
 * Hosts a banner carousel that mixes images and videos and switches between auto-scrolling and
 * video playback as pages change. When a page whose item ends in ".mp4" is selected, auto-looping
 * stops and the player stored for that URL in the adapter's map is started or resumed. When an
 * image page is selected, looping restarts and the last player is paused. The selected player is
 * kept in playVideoView, so onBannerPause, onBannerResume and onBannerDestroy only act after
 * setUpBanner has run and a video page has been shown.
 */
package com.renlania.jz.v1.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.renlania.jz.R
import com.renlania.jz.v1.adapter.store.BannerVideoAdapter
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener
import kotlinx.android.synthetic.main.layout_banner_video_view.view.*

class BannerVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private var mContext = context

    // Last video player that was selected; it stays set after moving to an image page so that the
    // pause and release calls can still reach it.
    var playVideoView: StandardGSYVideoPlayer? = null

    // True only while the current page is a video; onBannerResume uses it so that a player left
    // behind on an image page stays paused.
    private var isVideoPageShown = false

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_banner_video_view, this, true)
    }

    fun setUpBanner(imageList: List<String>, lifecycle: LifecycleOwner) {
        val bannerVideoAdapter = BannerVideoAdapter(imageList)
        bannerVideo.addBannerLifecycleObserver(lifecycle)
            .setAdapter(bannerVideoAdapter)
            .setIndicator(CircleIndicator(mContext))
            .start()
        bannerVideo.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                val data = bannerVideoAdapter.getData(position)
                // The page type is chosen by suffix alone: "a.mp4" is treated as video, while
                // "a.jpg" or "a.MP4" fall to the image branch.
                if (data.endsWith(".mp4")) {
                    // Looping stops so the carousel does not scroll away while the video plays;
                    // onAutoComplete below restarts it.
                    bannerVideo.stop()
                    bannerVideo.isAutoLoop(false)
                    isVideoPageShown = true
                    // The nullable cast makes a URL with no stored player give null, and then the
                    // run block is skipped.
                    playVideoView =
                        bannerVideoAdapter.getVideoViewMap()[imageList[position]] as StandardGSYVideoPlayer?
                    playVideoView?.run {
                        //设置全屏按键功能
                        fullscreenButton.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(p0: View?) {
                                startWindowFullscreen(this@BannerVideoView.context, false, true)
                            }
                        })

                        // Callbacks are set again on every selection, replacing those from the
                        // previous visit to this page.
                        setVideoAllCallBack(object : GSYSampleCallBack() {
                            override fun onAutoComplete(url: String?, vararg objects: Any?) {
                                this@BannerVideoView.bannerVideo.isAutoLoop(true)
                                this@BannerVideoView.bannerVideo.start()
                            }

                            override fun onEnterFullscreen(p0: String?, vararg objects: Any?) {
                                super.onEnterFullscreen(p0, *objects)
                                // Sound is on only in fullscreen; onQuitFullscreen mutes the
                                // shared manager again for in-banner playback.
                                GSYVideoManager.instance().setNeedMute(false)
                            }

                            override fun onQuitFullscreen(p0: String?, vararg objects: Any?) {
                                super.onQuitFullscreen(p0, *objects)
                                GSYVideoManager.instance().setNeedMute(true)
                            }
                        })
                        // A player already in a playing state is resumed rather than restarted
                        // from the start.
                        if (isInPlayingState) {
                            onVideoResume(true)
                        } else {
                            startPlayLogic()
                        }
                    }
                } else {
                    isVideoPageShown = false
                    bannerVideo.isAutoLoop(true)
                    bannerVideo.start()
                    playVideoView?.run {
                        onVideoPause()
                    }

                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }


    /** Banner生命周期 */
    /**
     * 页面不在前台时
     */
    fun onBannerPause() {
        playVideoView?.onVideoPause()
    }

    /**
     * 页面在前台时
     */
    fun onBannerResume() {
        if (isVideoPageShown) playVideoView?.onVideoResume()
    }

    /**
     * Activity被销毁时
     */
    fun onBannerDestroy() {
        // Releases the last selected player; the field keeps its reference afterwards.
        playVideoView?.release()
    }
}
