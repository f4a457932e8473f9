/*
 * Handles a tap on the follow control: after a 500 ms debounce it posts an AttentionSender request
 * for the post author's userId, and only on success flips the follow flag and fan count on the
 * activity's mPostDetailData, then redraws the screen through setViewData.
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.Checkable
import com.renlania.jz.httpUtils.httpSender.AttentionSender
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime

class VideoDynamicActivity1SetClickOnClick5(
    private val clickedView: View,
    private val activity: VideoDynamicActivity1
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        // Example: with the last accepted click at 1000 ms, a tap at 1400 ms gives 400, which is
        // not over 500, so it is dropped; Checkable views always pass.
        if (currentClickTime - clickedView.getLastClickTime() > 500 || clickedView is Checkable) {
            clickedView.setLastClickTime(currentClickTime)
            /**
             * 当前是否关注该用户  1：是  0；否
             */
            activity.mPostDetailData?.let{ detail ->
                AttentionSender(detail.userId)
                    .post(activity, object : BaseSender.OnHttpListener<Any>() {
                    override fun onSuccess(content: Any?) {
                        // Any value other than "0" counts as following, so it becomes "0" and
                        // fansNum drops by one.
                        if ( detail.isMyFllow== "0"){
                            //当前没有关注该用户
                            //true 表示 关注
                            detail.isMyFllow = "1"
                            detail.fansNum = detail.fansNum + 1
                        }else{
                            //当前是关注中
                            //false 表示需要关注
                            detail.isMyFllow = "0"
                            detail.fansNum = detail.fansNum - 1
                        }
                        activity.setViewData(detail)
                    }
                })
            }
        }
    }
}
