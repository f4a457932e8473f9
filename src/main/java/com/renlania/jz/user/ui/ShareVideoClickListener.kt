/*
 * Shares a video post through the search-and-choose screen only when the activity's loaded post
 * has owns equal to 0. Otherwise a toast says the post cannot be shared and the dialog stays open.
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.Checkable
import androidx.appcompat.app.AlertDialog
import com.hjq.toast.ToastUtils
import com.renlania.jz.bean.ListDynamicData
import com.renlania.jz.im.ui.SearchAndChooseActivity
import com.renlania.jz.v1.ext.lastClickTime

internal class ShareVideoClickListener(
    private val target: View,
    private val detail: ListDynamicData,
    private val activity: VideoDynamicActivity,
    private val dialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(view: View) {

        val currentTime = System.currentTimeMillis()
        val lastTime = target.lastClickTime
        if (currentTime - lastTime > 500 || target is Checkable) {
            target.lastClickTime = currentTime

            val data = activity.mPostDetailData
            // This check is stricter than the image listener's: a null mPostDetailData, or any
            // owns other than 0, is refused. Example: owns 0 shares with TYPE_VIDEO_TREND, while
            // owns 1 or 2 shows the toast.
            if (data!=null && data.owns==0){
                SearchAndChooseActivity.launchForShare(
                    activity,
                    detail.title,
                    detail.article,
                    detail.headPortrait,
                    detail.id,
                    SearchAndChooseActivity.Companion.ShareType.TYPE_VIDEO_TREND,
                    ""
                )
                // The dialog is dismissed only after the share screen is launched.
                dialog.dismiss()
            }else{
                ToastUtils.show("当前帖子设置了权限，不可分享")
            }

        }
    }
}
