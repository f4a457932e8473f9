/*
 * Shows the splash layout, waits 2.2 seconds, then opens the guide, advert or home screen
 * depending on which keys SPUtils holds, and closes itself. init starts the timer and keeps its
 * Disposable so onDestroy can cancel it. Key presses are swallowed while it waits.
 */
package com.renlania.jz.v1.ui

import android.view.KeyEvent
import com.renlania.jz.HomeActivity
import com.renlania.jz.R
import com.renlania.jz.base.BaseActivity
import com.renlania.jz.util.ActivityUtil
import com.renlania.jz.util.SPUtils
import com.renlania.jz.v1.ui.home.AdvertingActivity
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class SplashActivity : BaseActivity() {
    private var launchDisposable: Disposable? = null
    /**
     * Observable.timer emits on RxJava's computation scheduler, so the navigation is posted back
     * with runOnUiThread.
     */
    override fun init() {
        //延时跳转
        launchDisposable = Observable.timer(2200, TimeUnit.MILLISECONDS)
            .subscribe { runOnUiThread {
                // A missing is_guide key always leads to the guide. Only once that key exists does
                // advert_url choose between the advert page and home.
                if (SPUtils.hasKey("is_guide")) {
                    if (SPUtils.hasKey("advert_url")) {
                        //开启广告页
                        ActivityUtil.next(
                            this@SplashActivity, AdvertingActivity::class.java,
                            R.anim.alpha_in,
                            R.anim.alpha_out
                        )
                    } else {
                        //直接进入首页
                        ActivityUtil.next(
                            this@SplashActivity, HomeActivity::class.java,
                            R.anim.alpha_in,
                            R.anim.alpha_out
                        )
                    }
                } else {
                    //进入引导页
                    ActivityUtil.next(
                        this@SplashActivity, GuideActivity::class.java,
                        R.anim.alpha_in,
                        R.anim.alpha_out
                    )
                }
                // Finishing drops the splash from the back stack, so back from the next screen
                // does not return here.
                finishAfterTransition()
            } }
    }

    override fun onDestroy() {
        // Disposing stops a still-pending timer from starting navigation after the activity is
        // gone.
        launchDisposable?.dispose()
        super.onDestroy()
    }

    override fun getLayout() = R.layout.activity_splash

    /**
     * Returning true consumes every key, back included, so the splash cannot be left before the
     * timer fires.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return true
    }
}
