/*
 * A centered result popup follows a points payment. type picks the success or failure look, and
 * any value other than TYPE_POINT_SUCCESS takes the failure image and texts. payFrom picks the
 * button set: for 3 or 7 on success, the left button is hidden and the right one is restyled as a
 * confirmation. Every other payFrom gets success or failure labels on both buttons. Each button
 * dismisses the popup and then passes payFrom to its own callback: block1 for the left button,
 * block2 for the right.
 */
package com.renlania.jz.v1.widget

import android.content.Context
import android.graphics.Color
import android.view.View
import com.renlania.jz.R
import com.renlania.jz.v1.ext.singleClick
import com.lxj.xpopup.core.CenterPopupView
import kotlinx.android.synthetic.main.layout_pay_point_popupview.view.*

class PayPointPopupView(
    context: Context,
    private val payFrom:Int,
    val type:Int,
    private val block1: (payFrom:Int) -> Unit,
    private val block2: (payFrom:Int) -> Unit
) :
    CenterPopupView(context) {
    companion object{
        const val TYPE_POINT_SUCCESS=9000
        const val TYPE_POINT_FAILED=-1
    }
    override fun getImplLayoutId(): Int {
        return R.layout.layout_pay_point_popupview
    }

    override fun onCreate() {
        iv_pay_status.setImageResource(
            if (type == TYPE_POINT_SUCCESS)
                R.drawable.ic_point_success
            else
                R.drawable.ic_point_failed)
            // When payFrom is 3 or 7 and the payment failed, the labels and tip come from the
            // layout unchanged.
            if (payFrom==3||payFrom==7){
                if (type == TYPE_POINT_SUCCESS) {
                    tv_left.visibility= View.GONE
                    tv_right.text="确定"
                    tv_right.setBackgroundResource(R.drawable.shape_to_store)
                    tv_right.setTextColor(Color.parseColor("#FFFFFF"))
                    tv_point_tip.text=if (type== TYPE_POINT_SUCCESS) "积分支付成功" else "当前账户积分余额不足"
                }
            }else{
                tv_left.text=if (type== TYPE_POINT_SUCCESS) "返回商铺" else "取消"
                tv_right.text=if (type== TYPE_POINT_SUCCESS) "查看订单" else "前往充值"
                tv_point_tip.text=if (type== TYPE_POINT_SUCCESS) "积分支付成功" else "当前账户积分余额不足"
            }

        // Both click handlers close the popup before calling back.
        tv_left.singleClick(500){
            dismiss()
            block1.invoke(payFrom)
        }
        tv_right.singleClick(500){
            dismiss()
            block2.invoke(payFrom)
        }
    }


}
