/*
 * Builds and shows a share dialog inviting friends to the order's store, filled from the activity
 * and the current user at click time. setContent receives the title, the store logo, a description
 * naming the user and store, the order number, the order share type, the store id and an
 * order-type flag before the dialog is shown.
 */
package com.renlania.jz.v1.ui.order

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.renlania.jz.im.ui.SearchAndChooseActivity
import com.renlania.jz.user.widget.ShareDialog
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.v1.ext.lastClickTime

class ShareClickListener(private val clickedView: View, private val activity: OrderDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMs = System.currentTimeMillis()
        if (currentTimeMs - clickedView.lastClickTime > 500 || clickedView is Checkable) {
            clickedView.lastClickTime = currentTimeMs
            val imageView = clickedView as ImageView
            val shareDialog = ShareDialog(activity).builder()
            val storeLogo = activity.storeLogo
            val user = UserShareUtil.getUser(activity)
            // The description embeds the user's name and the store name, so both appear in the
            // shared text.
            val desc = "${user.name}在${activity.storeName}商家预定了座位，邀你来喝酒"
            val orderNo = activity.orderNo
            val shareType = SearchAndChooseActivity.Companion.ShareType.TYPE_ORDER
            // Only an orderType of 1 sets the final setContent flag; any other type passes false.
            val isOrderTypeOne = activity.orderType == 1
            shareDialog.setContent("好友邀你来喝酒", storeLogo, desc, orderNo, shareType, activity.storeId, "",isOrderTypeOne)
            // The WeChat share type is fixed at 11 for this dialog.
            shareDialog.setWeChatShareType(11)
            shareDialog.show()
        }
    }

}
