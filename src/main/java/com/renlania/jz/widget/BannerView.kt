/*
 * Wraps a looping image-and-video carousel from the banner library and keeps it in step with video
 * playback through an event bus. The init block inflates the layout, sets a five-second loop and
 * subscribes to page changes and bus events. show then supplies the items and starts looping.
 * Video start events pause auto-looping, while video-complete and start events resume it. Every
 * selected page is broadcast as BANNER_CHANGE with its position.
 */
package com.renlania.jz.widget

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.renlania.jz.R
import com.renlania.jz.httpUtils.rxbus.MBus
import com.renlania.jz.httpUtils.rxbus.MBusHelper
import com.renlania.jz.night_store_activity.adapter.ImageOrVideoAdapter
import com.renlania.jz.util.DisplayUtils
import com.renlania.jz.util.MediaFile
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener
import kotlinx.android.synthetic.main.banner.view.*

class BannerView : RelativeLayout {
    var itemList: kotlin.collections.List<String>? = null
    private var mMBusHelper: MBusHelper? = null
    // True only between a successful startBanner and the next stopBanner. The page listener uses
    // it to decide whether to restart looping.
    var isStart = false
    var mContext: Context? = null

    constructor(context: Context) : this(context, null) {}

    var curPos = 0

    // With isAdd, the carousel first moves one page forward, as happens after a video finishes.
    // Without it, the current curPos is re-broadcast so listeners learn the page even though it
    // has not changed.
    internal fun reStartBanner(isAdd: Boolean) {
        if (isAdd) banner.setCurrentItem(banner.currentItem + 1)
        banner.isAutoLoop(true)
        startBanner()
        if (!isAdd) {
            val bundle = Bundle()
            bundle.putInt("pos", curPos)
            MBusHelper.post(MBusHelper.BANNER_CHANGE, bundle)
        }
    }

    internal fun stopAutoBanner() {
        stopBanner()
        banner.isAutoLoop(false)
    }

    init {
        addView(LayoutInflater.from(context).inflate(R.layout.banner, null), LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
        banner.setLoopTime(5000)
        banner.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            // itemList must have been set by show before any page is selected, because it is read
            // with !!. A stopped carousel is restarted here only for non-video pages, so landing
            // on a video keeps looping off.
            override fun onPageSelected(position: Int) {
                if (!isStart) {
                    if (!MediaFile.isVideoFileType(itemList!![position])) {
                        banner.isAutoLoop(true)
                        banner.start()
                    }
                }
                curPos = position
                val bundle = Bundle()
                bundle.putInt("pos", position)
                MBusHelper.post(MBusHelper.BANNER_CHANGE, bundle)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        })
        mMBusHelper = MBusHelper()
        // Codes other than these three are ignored.
        mMBusHelper?.create(MBus.OnRxCallListener { code, _ ->
            if (code == MBusHelper.BANNER_VIDEO_COMPLETE) reStartBanner(true) else if (code == MBusHelper.BANNER_VIDEO_START) stopAutoBanner() else if (code == MBusHelper.BANNER_START) reStartBanner(false)
        })
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {}

    private fun destroy() {
        try {
            mMBusHelper?.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun show(itemList: kotlin.collections.List<String>) {
        this.itemList = itemList
        (banner as Banner<String, ImageOrVideoAdapter>).setAdapter(ImageOrVideoAdapter(context, itemList, this))
        banner.setIndicator(CircleIndicator(context)).setIndicatorSelectedColor(Color.WHITE)
                .setIndicatorNormalColor(Color.GRAY).setIndicatorRadius(DisplayUtils.dp2px(context, 3f)).setIndicatorHeight(DisplayUtils.dp2px(context, 6f)).setIndicatorNormalWidth(DisplayUtils.dp2px(context, 6f)).setIndicatorSelectedWidth(DisplayUtils.dp2px(context, 6f))
        startBanner()
    }

    private fun startBanner() {
        // stopBanner runs first to reset the library loop and isStart before starting again. The
        // view lookup skips both when the banner view is absent.
        stopBanner()
        if (findViewById<View>(R.id.banner) != null) {
            banner.start()
            isStart = true
        }
    }

    private fun stopBanner() {
        try {
            if (findViewById<View>(R.id.banner) != null) {
                banner.stop()
                isStart = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Exceptions from the library teardown and from the bus teardown are only printed, so
    // BANNER_DESTORY is still posted after a failed teardown.
    fun destroyBanner() {
        stopBanner()
        try {
            if (findViewById<View>(R.id.banner) != null) banner.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        destroy()
        MBusHelper.post(MBusHelper.BANNER_DESTORY)
    }
}
