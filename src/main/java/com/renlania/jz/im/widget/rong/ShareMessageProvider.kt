/*
 * Shows shared-content chat messages as a title, a description and a cover image, and sends a tap
 * to a screen chosen by the message's numeric type. bindView shows a fixed lottery banner for the
 * lottery type, and the message's own title, detail and image for every other type. onItemClick
 * maps each known share type to a destination: a store, the lottery, an activity, a picture or
 * video trend, an order, or an AA group order. As in the other providers, newView keeps the child
 * views in a holder on the view's tag for bindView to reuse. For AA shares, a face-authenticated
 * user sends a join request, and success opens the returned group conversation. Other users get a
 * prompt that leads to the authentication screen.
 */
package com.renlania.jz.im.widget.rong

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.hjq.toast.ToastUtils
import com.renlania.jz.R
import com.renlania.jz.bean.AaCollageJoinEntity
import com.renlania.jz.httpUtils.httpSender.AaCollageJoinSender
import com.renlania.jz.httpUtils.httpSender.BaseSender
import com.renlania.jz.httpUtils.utils.JsonUtil
import com.renlania.jz.im.IMManager
import com.renlania.jz.im.entity.ShareAAEntity
import com.renlania.jz.im.message.ShareMessage
import com.renlania.jz.im.ui.SearchAndChooseActivity
import com.renlania.jz.my_activity.MyAuthenticationActivity
import com.renlania.jz.night_store_activity.StoreDetailActivity
import com.renlania.jz.user.ui.PictureDynamicActivity
import com.renlania.jz.user.ui.VideoDynamicActivity
import com.renlania.jz.util.ActivityUtil
import com.renlania.jz.util.MyGlide
import com.renlania.jz.util.UserShareUtil
import com.renlania.jz.v1.base.AppManager
import com.renlania.jz.v1.ui.order.OrderShareDetailActivity
import com.renlania.jz.v1.utils.WebViewUtils
import com.renlania.jz.v1.widget.IdentifyDialog

import io.rong.imkit.model.ProviderTag
import io.rong.imkit.model.UIMessage
import io.rong.imkit.widget.provider.IContainerItemProvider
import io.rong.imlib.model.Conversation

/**
 * 构建信息样式
 *
 */
@ProviderTag(messageContent = ShareMessage::class, showProgress = false, showReadState = true)
class ShareMessageProvider : IContainerItemProvider.MessageProvider<ShareMessage>() {

    override fun newView(context: Context, viewGroup: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_share_msg, null, false)
        val holder = ViewHolder()
        // The title and content ids come from the IM kit's resources while the cover id comes from
        // the app's, so item_share_msg has to declare views under both.
        holder.tvContent = view.findViewById(io.rong.imkit.R.id.tv_content)
        holder.tvTitle = view.findViewById(io.rong.imkit.R.id.tv_title)
        holder.ivCover = view.findViewById(R.id.iv_cover)
        view.tag = holder
        return view
    }

    override fun bindView(view: View, position: Int, shareMessage: ShareMessage, uiMessage: UIMessage) {
        val holder = view.tag as ViewHolder
        // If type is null or not an integer, the exception is swallowed and lot stays false, so
        // the message is drawn with the generic branch.
        var lot = false
        try {
            lot = (Integer.parseInt(shareMessage.type) == SearchAndChooseActivity.Companion.ShareType.TYPE_LOTTERY.type)

        }catch (e : Exception){

        }
        // Lottery shares ignore the message's title, detail and image and always show the bundled
        // text and drawable, so one layout serves both kinds.
        if (lot){
            holder.tvContent!!.text = "贴心的小玖又来给你送礼券啦～一起来玩转抽奖！"
            holder.tvTitle!!.text = "100%大奖在等你"
            holder.ivCover!!.setImageResource(R.drawable.ic_lottery)
        }else{
            holder.tvContent!!.text = shareMessage.detail
            holder.tvTitle!!.text = shareMessage.title
            // The cover is loaded from headerImageUrl through the app's image helper, replacing
            // any image left on a reused view.
            MyGlide.showImage(view.context, holder.ivCover, shareMessage.headerImageUrl)
        }

    }

    override fun getContentSummary(shareMessage: ShareMessage): Spannable {
        // All share types get the same fixed summary, including lottery shares.
        return SpannableString("分享信息")
    }

    override fun onItemClick(view: View, position: Int, shareMessage: ShareMessage, uiMessage: UIMessage) {
        // The whole message is written at error level on every tap.
        Log.e("ShareMessage:", shareMessage.toString())
        val context = view.context
        // A null or non-numeric type ends the click here with no navigation. A numeric type that
        // matches none of the branches below also does nothing.
        val s = shareMessage.type?.toIntOrNull() ?: return
        if (s == SearchAndChooseActivity.Companion.ShareType.TYPE_KTV_DETAIL.type || s == SearchAndChooseActivity.Companion.ShareType.TYPE_NIGHT_STORE_DETAIL.type) {
            //KTV详情,夜店详情
            StoreDetailActivity.launch(context as Activity, shareMessage.id)
        } else if (s == SearchAndChooseActivity.Companion.ShareType.TYPE_LOTTERY.type) {
            //抽奖
            WebViewUtils.startPrise(context as Activity)
        } else if (s == SearchAndChooseActivity.Companion.ShareType.TYPE_ACTIVITY.type) {
            // For activity shares, the message id is passed to the web-view helper's
            // activity-detail launcher.
            WebViewUtils.startActDetail(context as Activity, shareMessage.id)
        } else if (s == SearchAndChooseActivity.Companion.ShareType.TYPE_IMAGE_TREND.type) {
            // Picture and video trend shares both pass the message id as the trend id, differing
            // only in the target screen.
            PictureDynamicActivity.launch(context as Activity, shareMessage.id)
        } else if (s == SearchAndChooseActivity.Companion.ShareType.TYPE_VIDEO_TREND.type) {
            VideoDynamicActivity.launch(context as Activity, shareMessage.id)
        }else  if(s == SearchAndChooseActivity.Companion.ShareType.TYPE_ORDER.type){
            // For order shares, the message id is put into a Bundle under the key orderNo before
            // launching the detail screen.
            val activity = context as Activity
            var bundle = Bundle()
            bundle.putString("orderNo",shareMessage.id)
            OrderShareDetailActivity.launch(activity,bundle)
        }else if (s == SearchAndChooseActivity.Companion.ShareType.TYPE_AA_COLLAGE.type) {
            //跳转到聊天群
            val user = UserShareUtil.getUser(view.context)

            Log.e("sss",user.name)

            val u = UserShareUtil.getUser(view.context)
            // Only an isAuthFace value of exactly 1 lets the join go ahead; any other value takes
            // the dialog branch.
            if (u.isAuthFace==1) {
                // The join parameters are parsed from the JSON in extra into ShareAAEntity, and
                // storeLocation arrives as a string that is converted to an Int before sending.
                val shareAAEntity =
                    JsonUtil.convertJsonToObject(shareMessage.extra, ShareAAEntity::class.java)
                val roomNo = shareAAEntity.roomNo
                val storeIdAndSeatCode = shareAAEntity.storeIdAndSeatCode
                val storeLocation = Integer.parseInt(shareAAEntity.storeLocation)
                val presetDate = shareAAEntity.presetDate
                // post returns without waiting, and the outcome arrives later through the
                // listener, so nothing after this call depends on the join.
                AaCollageJoinSender(roomNo, storeIdAndSeatCode, storeLocation, presetDate).post(
                    view.context,
                    object : BaseSender.OnHttpListener() {
                        override fun onSuccess(content: Any) {
                            // Only an AaCollageJoinEntity result opens a conversation, as a group
                            // chat keyed by the returned roomNo and titled with its name. If
                            // getInstance yields null, the safe call skips the step.
                            if (content is AaCollageJoinEntity) {
                                IMManager.Companion.getInstance()
                                    ?.startConversation(
                                        view.context,
                                        Conversation.ConversationType.GROUP,
                                        content.roomNo,
                                        content.name
                                    )
                            }
                        }

                        override fun onFailure(error: String?) {
                            // The error text from the request is shown to the user as a toast.
                            ToastUtils.show(error)
                        }
                    })
            } else {
                var dialog = IdentifyDialog(view.context)
                // builder() is called before the title and listeners are set, and show() only
                // after they are attached.
                dialog.builder()
                dialog.setTitle("享受AA拼单前请先实名认证")
                    .setOnCancelListener { dialog.dismiss() }
                    .setOnConfirmListener {
                        dialog.dismiss()
                        // After closing the dialog, the authentication screen is started from
                        // AppManager's current activity rather than from the item view's context.
                        ActivityUtil.next(AppManager.getInstance().currentActivity(),MyAuthenticationActivity::class.java)
                    }
                dialog.show()
            }

        }
    }

    private class ViewHolder {
        var tvContent : TextView? = null
        var tvTitle : TextView? = null
        var ivCover : ImageView? = null
    }
}
