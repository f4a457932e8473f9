/*
 * Splash-style ad screen: it hides the status bar, loads a stored ad image and starts a
 * five-second countdown. When the countdown finishes, or the skip label is tapped, it opens
 * HomeActivity and closes this screen. The timer is kept in a field so onDestroy can cancel it.
 */
package com.renlania.jz.v1.ui.home

import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.renlania.jz.HomeActivity
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.util.ActivityUtil
import com.renlania.jz.util.SPUtils
import com.renlania.jz.util.UrlImagePath
import com.renlania.jz.v1.ext.onClick
import kotlinx.android.synthetic.main.activity_advert.*

class AdvertingActivity : BaseActivity() {

    private var countDownTimer:CountDownTimer?=null

    override fun init() {
        setStatusHide()
        setAdvertImage()
        setCountDownTime()

        tv_jump.onClick {
            ActivityUtil.next(this, HomeActivity::class.java)
            finish()
        }
    }

    private fun setAdvertImage(){
        val imageUrl = SPUtils.getString("advert_url", "")
        // Only a non-null stored value is loaded, appended to UrlImagePath.url_image to form the
        // full address.
        imageUrl?.let {
            Glide.with(this)
                .load(UrlImagePath.url_image+it)
                .placeholder(R.color.color_cccccc)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存修改过的图片
                .into(iv_advert)
        }
    }

    private fun setCountDownTime(){
        countDownTimer = object: CountDownTimer(5000,1000){
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 3998 ms shows 3s; ticks at or under 1000 ms leave
                // the previous label.
                if (millisUntilFinished>1000)
                tv_jump.setText("跳过${millisUntilFinished/1000}s")
            }
            override fun onFinish() {
                tv_jump.setVisibility(View.INVISIBLE)
                ActivityUtil.next(this@AdvertingActivity, HomeActivity::class.java)
                finish()
            }
        }.start()
    }

    // Returning true consumes every key, back included, so no key leaves this screen.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return true
    }

    override fun getLayout(): Int = R.layout.activity_advert

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling keeps onFinish from navigating again after the skip path has already finished
        // the activity.
        countDownTimer?.cancel()
    }
}
