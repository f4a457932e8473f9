/*
 * Runs the main action for the order's current status, reading all state from the detail activity
 * at click time. Status 1 either opens the store goods screen or takes a seat, status 2 continues
 * payment, and status 5 sends a reminder. Any other status does nothing beyond the debounce
 * update.
 */
package com.renlania.jz.v1.ui.order

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.renlania.jz.night_store_activity.StoreGoodsActivity
import com.renlania.jz.v1.ext.lastClickTime
import com.renlania.jz.v1.ext.showTakeSeatTimePopup

class OrderStatusClickListener(private val clickedView: View, private val activity: OrderDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMs = System.currentTimeMillis()
        if (currentTimeMs - clickedView.lastClickTime > 500 || clickedView is Checkable) {
            clickedView.lastClickTime = currentTimeMs
            val tv = clickedView as TextView
            when {
                activity.orderStatus == 1 -> {
                    // Within status 1, a status of 4 opens StoreGoodsActivity with a fixed
                    // argument of 5 and the order number. Otherwise, a hasTakeSeat of 0 calls
                    // takeSeat directly. Any other hasTakeSeat value first shows the take-seat
                    // popup with takeSeatTime and retentionTime.
                    if (activity.status == 4) {
                        //点击去点餐
                        StoreGoodsActivity.launch(
                            activity,
                            activity.storeId,
                            activity.storeType,
                            5,
                            activity.orderNo
                        )
                    } else {
                        //取号
                        if (activity.hasTakeSeat == 0) {//这个订单没有取号
                            //调用取号接口
                            activity.takeSeat()
                        } else {
                            //取号弹窗
                            showTakeSeatTimePopup(
                                activity,
                                activity.takeSeatTime,
                                activity.retentionTime
                            ) {
                                // takeSeat is passed as the popup's callback rather than called
                                // here, so it runs only when the popup invokes it.
                                activity.takeSeat()
                            }
                        }
                    }
                }
                activity.orderStatus == 2 -> {
                    //继续支付
                    activity.payContinue()
                }
                activity.orderStatus == 5 -> {
                    //催单
                    activity.reminderOrder()
                }
            }
        }
    }

}
