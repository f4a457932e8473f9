/*
 * Shares an image post through the search-and-choose screen, unless the activity's loaded post has
 * owns equal to 1. In that case a toast says the post cannot be shared and the dialog stays open.
 */
package com.renlania.jz.user.ui

import android.view.View
import android.widget.Checkable
import androidx.appcompat.app.AlertDialog
import com.hjq.toast.ToastUtils
import com.renlania.jz.bean.ListDynamicData
import com.renlania.jz.im.ui.SearchAndChooseActivity
import com.renlania.jz.v1.ext.lastClickTime

internal class ShareImageClickListener(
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
            // Sharing is blocked only when data is loaded and owns is 1. A null mPostDetailData,
            // or any other owns value such as 0 or 2, goes to the share path.
            if (data!=null && data.owns==1){
                ToastUtils.show("当前帖子设置了权限，不可分享")
            }else{
                // Title, article, headPortrait and id come from detail, not from data, and the
                // post is sent with the image trend share type.
                SearchAndChooseActivity.launchForShare(
                    activity,
                    detail.title,
                    detail.article,
                    detail.headPortrait,
                    detail.id,
                    SearchAndChooseActivity.Companion.ShareType.TYPE_IMAGE_TREND,
                    ""
                )
                // The dialog is dismissed only on the share path; the refusal path leaves it
                // showing.
                dialog.dismiss()
            }

        }
    }
}
