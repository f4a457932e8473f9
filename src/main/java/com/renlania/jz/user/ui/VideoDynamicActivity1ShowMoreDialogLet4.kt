/*
 * Video-post share action for the AlertDialog it is given: after the 500 ms debounce it opens
 * SearchAndChooseActivity to share the post as TYPE_VIDEO_TREND, but only when the post's owns
 * flag is 0.
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.Checkable
import androidx.appcompat.app.AlertDialog
import com.hjq.toast.ToastUtils
import com.renlania.jz.bean.ListDynamicData
import com.renlania.jz.im.ui.SearchAndChooseActivity
import com.renlania.jz.im.ui.SearchAndChooseActivity.Companion.ShareType.TYPE_VIDEO_TREND
import com.renlania.jz.v1.ext.getLastClickTime
import com.renlania.jz.v1.ext.setLastClickTime

class VideoDynamicActivity1ShowMoreDialogLet4(
    private val clickedView: View,
    private val detail: ListDynamicData,
    private val activity: VideoDynamicActivity1,
    private val dialogView: View,
    private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - clickedView.getLastClickTime() > 500 || clickedView is Checkable) {
            clickedView.setLastClickTime(currentClickTime)
            // Only owns == 0 allows sharing; a null mPostDetailData, owns 1 or any other value
            // falls to the toast, which says the post has permissions set and cannot be shared,
            // and the dialog stays open.
            if (activity.mPostDetailData != null&&activity.mPostDetailData?.owns==0){
                SearchAndChooseActivity.launchForShare(
                    activity,
                    detail.title,
                    detail.article,
                    detail.headPortrait,
                    detail.id,
                    TYPE_VIDEO_TREND,
                    ""
                )
                dialog.dismiss()
            }else{
                ToastUtils.show("当前帖子设置了权限，不可分享")
            }
        }
    }
}
