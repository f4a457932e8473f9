/*
 * Picks, from the order status, whether the shared tip dialog asks to cancel or to delete the
 * order. For statuses 1, 2 and 5, a cancel check request runs first, and its reply text, if any,
 * becomes the dialog message. Statuses 3 and 4 open the delete prompt at once. The first setData
 * argument tags the prompt as "cancel" or "delete".
 */
package com.renlania.jz.v1.ui.order

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.renlania.jz.v1.ext.lastClickTime
import com.renlania.jz.v1.net.HttpUtils
import com.renlania.jz.v1.net.OnResponseListener

class DeleteOrCancelClickListener(private val clickedView: View, private val activity: OrderDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMs = System.currentTimeMillis()
        if (currentTimeMs - clickedView.lastClickTime > 500 || clickedView is Checkable) {
            clickedView.lastClickTime = currentTimeMs
            val tv = clickedView as TextView
            // Any other status matches no branch, so the click only updates the debounce time.
            when (activity.orderStatus) {
                1, 2 -> {
                    HttpUtils.cancelOrderCheck(activity.orderNo, object : OnResponseListener<String> {
                        override fun onSuccess(data: String?, msg: String) {
                            // A null reply falls back to the default cancel question, so it shows
                            // the same prompt as a failed check.
                            activity.tipDialog.setData("cancel", "", data ?: "确定取消该订单吗？", activity.orderNo).show()
                        }

                        // A failed check still offers cancellation, with the default question and
                        // without the error text.
                        override fun onError(error: String) {
                            activity.tipDialog.setData("cancel", "", "确定取消该订单吗？", activity.orderNo).show()
                        }

                    })
                }
                // Status 5 runs the same check and dialog as statuses 1 and 2.
                5 -> {
                    HttpUtils.cancelOrderCheck(activity.orderNo, object : OnResponseListener<String> {
                        override fun onSuccess(data: String?, msg: String) {
                            activity.tipDialog.setData("cancel", "", data ?: "确定取消该订单吗？", activity.orderNo).show()
                        }

                        override fun onError(error: String) {
                            activity.tipDialog.setData("cancel", "", "确定取消该订单吗？", activity.orderNo).show()
                        }

                    })
                }
                // Deletion needs no server check, so the prompt opens straight away.
                3, 4 -> {
                    activity.tipDialog.setData("delete", "", "确定删除该订单吗？", activity.orderNo).show()
                }
            }
        }
    }

}
