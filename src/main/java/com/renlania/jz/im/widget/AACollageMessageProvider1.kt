/*
 * Renders AA collage messages in a RongIM conversation as a single text row. On tap, it takes the
 * user to the step of the group order that the hosting ConversationActivity reports. Owners get a
 * dialog of member agree states whose confirm button starts placeOrder, a chain of HTTP senders
 * where each request is posted only from the previous one's onSuccess; when the last one succeeds,
 * a GroupEvent is broadcast on EventBus. Other members get a join/refuse dialog that posts their
 * choice without waiting for a result.
 */
package com.renlania.jz.im.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.renlania.jz.R
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.im.entity.AACollageAgreeStatusEntity
import com.renlania.jz.im.entity.AaCollageOrderInfoEntity
import com.renlania.jz.im.entity.TargetGroupDetailInfoEntity
import com.renlania.jz.im.message.AACollageMessage
import com.renlania.jz.im.sender.AaCollageDetailSender
import com.renlania.jz.im.sender.CreateAaCollageOrderSender
import com.renlania.jz.im.sender.GetAACollageStatusSender
import com.renlania.jz.im.sender.JoinOrRefuseOrderSender
import com.renlania.jz.im.sender.PayAaCollageSender
import com.renlania.jz.im.ui.ConversationActivity
import com.renlania.jz.im.ui.PayAaCollageActivity
import com.renlania.jz.v1.event.GroupEvent

import io.rong.imkit.RongIM
import io.rong.imkit.model.UIMessage
import io.rong.imkit.widget.provider.IContainerItemProvider
import org.greenrobot.eventbus.EventBus

class AACollageMessageProvider1: IContainerItemProvider.MessageProvider<AACollageMessage>() {
    override fun newView(context: Context?, viewGroup: ViewGroup?): View {
        val view: View = LayoutInflater
            .from(context)
            .inflate(R.layout.item_aa_collage, null)

        val holder = ViewHolder()
        holder.tvContent = view.findViewById(R.id.tv_content)
        view.tag = holder

        return view
    }

    /**
     * Relies on the ViewHolder that newView stored in the tag; a view built anywhere else would
     * fail the cast.
     */
    override fun bindView(view: View, position: Int, content: AACollageMessage, message: UIMessage) {
        val holder = view.tag as ViewHolder
        holder.tvContent?.text = content.content
    }

    /**
     * Fixed text shown where RongIM summarises the message, whatever its content.
     */
    override fun getContentSummary(content: AACollageMessage?): Spannable {
        return SpannableString("拼单信息")
    }

    /**
     * Opens the step the message stands for in its AA group chat: once the owner asked for payment
     * (the order is finished), my share if I agreed; before that, the owner sees who agreed and
     * places the order, and every other member agrees or refuses.
     */
    override fun onItemClick(view: View?, position: Int, content: AACollageMessage?, message: UIMessage?) {
        // Taps in any other host activity, or before the group detail is loaded, are ignored.
        val activity = view?.context as? ConversationActivity ?: return
        val group = activity.mGroupDetailEntity
        if (group == null || !activity.isAaCollageGroup()) return
        when {
            // If the order is finished but the user already paid or has not agreed, the tap does
            // nothing, since this branch has no else.
            activity.isOrderFinish() -> if (!activity.getIsPayAA() && group.users.any { it.userId == RongIM.getInstance().currentUserId && it.isPing == 2 })
                PayAaCollageActivity.launch(activity, group.roomNo, activity.getTitleText())
            // Ownership is decided by comparing createBy with the RongIM current user id.
            group.createBy == RongIM.getInstance().currentUserId -> showAgreeStatus(activity, group)
            else -> {
                val dialog = JoinCollageDialog(activity).builder()
                dialog.setTitle("是否参与拼单?").setJoinText("参与").setRefuseText("拒绝")
                // isPing 2 is 已参与 and 1 is 已拒绝 (AACollageUserInfoAdapter)
                dialog.setOnJoinListener {
                    // Posted with a null listener, so the reply is not handled here.
                    JoinOrRefuseOrderSender(2, group.roomNo).post(activity, null)
                    dialog.dismiss()
                }
                dialog.setOnRefuseListener {
                    JoinOrRefuseOrderSender(1, group.roomNo).post(activity, null)
                    dialog.dismiss()
                }
                dialog.show()
            }
        }
    }

    /**
     * The owner's step: members with their agree status; confirm places the AA order and asks the
     * members to pay their shares.
     */
    private fun showAgreeStatus(activity: ConversationActivity, group: TargetGroupDetailInfoEntity) {
        GetAACollageStatusSender(group.roomNo).post(activity, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any?) {
                val status = content as AACollageAgreeStatusEntity
                val dialog = AACollageInfoDialog(activity).builder().setJoinNumber(status.agreeNumb)
                dialog.setOnCancelListener { dialog.dismiss() }
                dialog.setOnConfirmListener {
                    dialog.dismiss()
                    // Dismissed first so the dialog is gone while the order requests run.
                    placeOrder(activity, group)
                }
                dialog.setData(status.users)
                dialog.show()
            }
        })
    }

    /**
     * Fetches the order details, creates the AA order from them together with the group's seat
     * code and field, then asks the members to pay. Each step runs only inside the previous
     * onSuccess, so a failed request stops the chain and no event is posted.
     */
    private fun placeOrder(activity: ConversationActivity, group: TargetGroupDetailInfoEntity) {
        AaCollageDetailSender(group.roomNo).post(activity, object : BaseSender.OnHttpListener() {
            override fun onSuccess(content: Any?) {
                val info = content as AaCollageOrderInfoEntity
                CreateAaCollageOrderSender(group.roomNo, info.storeLocation == 3, group.isSelection, info.presetDate, info.storeId,
                    group.seatCode, info.period, group.seatCode, group.field).post(activity, object : BaseSender.OnHttpListener() {
                    override fun onSuccess(content: Any?) {
                        PayAaCollageSender(group.roomNo).post(activity, object : BaseSender.OnHttpListener() {
                            override fun onSuccess(content: Any?) {
                                EventBus.getDefault().post(GroupEvent(group.roomNo, GroupEvent.AA_GROUP_PAY_SUCCESS))
                            }
                        })
                    }
                })
            }
        })
    }

    /**
     * Holds the content TextView in the row's tag so bindView can update reused rows without
     * looking the view up again.
     */
    class ViewHolder {
        var tvContent: TextView? = null
    }
}
