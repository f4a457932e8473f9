/*
 * Renders image messages in a chat list, either as a thumbnail bubble with upload progress or as a
 * burn-after-reading placeholder. newView inflates the row and caches its child views in a
 * ViewHolder stored as the view's tag, and bindView and bindFireView read that tag back, so every
 * bound view must come from newView. For received burn-after-reading images, a DestructListener
 * registered with DestructManager pushes countdown updates into the holder. It first checks that
 * the row still shows the same message by comparing the uId that bindView stored on receiverFire's
 * tag. Tapping a row opens the picture pager activity for the message.
 */
package com.renlania.jz.im.widget.rong

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.renlania.jz.R
import io.rong.imkit.destruct.DestructManager
import io.rong.imkit.model.ProviderTag
import io.rong.imkit.model.UIMessage
import io.rong.imkit.resend.ResendManager
import io.rong.imkit.utilities.RongUtils
import io.rong.imkit.widget.AsyncImageView
import io.rong.imkit.widget.provider.ImageMessageItemProvider
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import io.rong.message.ImageMessage
import java.lang.ref.WeakReference

/**
 * 显示用于图片消息的 Provider
 */
@ProviderTag(messageContent = ImageMessage::class, showProgress = false, showReadState = true)
class CustomImageProvider : ImageMessageItemProvider() {
    override fun newView(context: Context, group: ViewGroup): View {
        // With a null parent, layout params declared on the XML root are not applied to the
        // returned view.
        val view = LayoutInflater.from(context).inflate(R.layout.rc_item_image_message, null as ViewGroup?)

        val holder = ViewHolder()
        holder.message = view.findViewById<View>(R.id.rc_msg) as TextView
        holder.img = view.findViewById<View>(R.id.rc_img) as AsyncImageView
        holder.fireView = view.findViewById<View>(R.id.rc_destruct_click) as FrameLayout //阅后即焚图片消息容器
        holder.sendFire = view.findViewById<View>(R.id.fl_send_fire) as FrameLayout      //发送方阅后即焚布局
        holder.receiverFire = view.findViewById<View>(R.id.fl_receiver_fire) as FrameLayout  //接收方阅后即焚布局
        holder.receiverFireImg = view.findViewById<View>(R.id.iv_receiver_fire) as ImageView
        holder.receiverFireText = view.findViewById<View>(R.id.tv_receiver_fire) as TextView
        holder.clickHint = view.findViewById<View>(R.id.rc_destruct_click_hint) as TextView   //阅后即焚图片消息文字
        // bindView casts this tag back to ViewHolder, so binding a view that was not created here
        // throws ClassCastException.
        view.tag = holder
        return view
    }

    override fun onItemClick(view: View, position: Int, content: ImageMessage?, message: UIMessage) {
        // A null content means there is no image to show, so the tap is ignored.
        content ?: return
        val intent = Intent("io.rong.imkit.intent.action.picturepagerview")
        // Limiting the implicit intent to this app's package means only an activity inside the
        // same app can resolve the action.
        intent.setPackage(view.context.packageName)
        intent.putExtra("message", message.message as Parcelable)
        view.context.startActivity(intent)
    }

    override fun bindView(v: View, position: Int, content: ImageMessage?, message: UIMessage) {
        //从容器中获取布局和数据
        val holder = v.tag as ViewHolder
        // Rows are reused, so this tag records which message the row currently shows;
        // DestructListener compares against it before touching any view.
        holder.receiverFire?.tag = message.uId
        // content is asserted non-null, so a null content throws NullPointerException here.
        if (content!!.isDestruct) {
            holder.message?.visibility = View.GONE
            bindFireView(v, position, content, message)
        } else {
            // Sent messages get the right-side bubble; every other direction gets the left-side
            // one.
            if (message.messageDirection == Message.MessageDirection.SEND) {
                v.setBackgroundResource(R.drawable.rc_ic_bubble_no_right)
            } else {
                v.setBackgroundResource(R.drawable.rc_ic_bubble_no_left)
            }
            // 隐藏
            holder.sendFire?.visibility = View.GONE
            holder.receiverFire?.visibility = View.GONE
            // 隐藏阅后即焚
            holder.fireView?.visibility = View.GONE
            //显示缩略图
            holder.img?.visibility = View.VISIBLE
            holder.img?.setResource(content.thumUri)

            val progress = message.progress// 获取消息发送进度
            val sentStatus = message.sentStatus // 从UIMessage中获取消息的当前发送状态（SENDING/FAILED等）
            // && binds tighter than ||, so the percentage shows while sending below 100, or after
            // a failure that ResendManager still marks for resend. For example, SENDING at 42
            // shows "42%", while SENDING at 100 hides the text.
            if (sentStatus == Message.SentStatus.SENDING && progress < 100
                    || sentStatus == Message.SentStatus.FAILED && ResendManager.getInstance().needResend(message.messageId)) {
                holder.message?.text = "$progress%"
                holder.message?.visibility = View.VISIBLE
            } else {
                holder.message?.visibility = View.GONE
            }
        }
    }

    /**
     * Fields are nullable because newView fills them in after construction.
     */
    private class ViewHolder {
        var message: TextView? = null
        var img: AsyncImageView? = null
        var fireView: FrameLayout? = null    //阅后即焚布局
        var sendFire: FrameLayout? = null   //发送方阅后即焚布局
        var receiverFire: FrameLayout? = null //接收方阅后即焚布局
        var receiverFireImg: ImageView? = null   //接收方消息火焰
        var receiverFireText: TextView? = null   //接收方阅后即焚图片消息时间
        var clickHint: TextView? = null //阅后即焚图片消息文字
    }

    /**
     * Replaces the thumbnail with the burn container; only the receiving side gets a countdown and
     * a listener.
     */
    private fun bindFireView(v: View, position: Int, content: ImageMessage, message: UIMessage) {
        val holder = v.tag as ViewHolder
        holder.img?.visibility = View.GONE
        holder.fireView?.visibility = View.VISIBLE

        if (message.messageDirection == Message.MessageDirection.SEND) {
            holder.sendFire?.visibility = View.VISIBLE
            holder.receiverFire?.visibility = View.GONE
            holder.fireView?.setBackgroundResource(R.drawable.rc_ic_bubble_no_right)
            var drawable: Drawable = v.context.resources.getDrawable(R.drawable.rc_fire_sender_album)
            // setCompoundDrawables draws using the drawable's own bounds, so a 31x26 dp box is
            // converted to pixels and set first.
            drawable.setBounds(0, 0, RongUtils.dip2px(31f), RongUtils.dip2px(26f))
            holder.clickHint?.setCompoundDrawables(null, drawable, null, null)
            holder.clickHint?.setTextColor(Color.parseColor("#FFFFFF"))
        } else {
            holder.sendFire?.visibility = View.GONE
            holder.receiverFire?.visibility = View.VISIBLE
            holder.fireView?.setBackgroundResource(R.drawable.rc_ic_bubble_no_left)
            var drawable: Drawable = v.context.resources.getDrawable(R.drawable.rc_fire_receiver_album)
            drawable.setBounds(0, 0, RongUtils.dip2px(31f), RongUtils.dip2px(26f))
            holder.clickHint?.setCompoundDrawables(null, drawable, null, null)
            holder.clickHint?.setTextColor(Color.parseColor("#F4B50B"))

            // 在时间大于0时，UI上面显示剩余时间，而不是火焰图片
            DestructManager.getInstance().addListener(message.uId, DestructListener(holder, message), "ImageMessageItemProvider")
            //开始消息销毁
            if (message.message.readTime > 0) {
                // A readTime above 0 means destruction has begun, so remaining time replaces the
                // flame icon.
                holder.receiverFireText?.visibility = View.VISIBLE
                holder.receiverFireImg?.visibility = View.GONE
                // The value cached by the listener's last tick is preferred, and DestructManager
                // is asked only when nothing is cached.
                var destructTime: String = if (TextUtils.isEmpty(message.unDestructTime)) {
                    DestructManager.getInstance().getUnFinishTime(message.uId)
                } else {
                    message.unDestructTime
                }
                holder.receiverFireText?.text = destructTime
                // Runs on every bind of a read message, not only the first one.
                DestructManager.getInstance().startDestruct(message.message)
            } else {
                // Unread messages show the flame icon and no countdown.
                holder.receiverFireText?.visibility = View.GONE
                holder.receiverFireImg?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns null; the context overload below supplies the real summary.
     */
    override fun getContentSummary(data: ImageMessage?): Spannable? {
        return null
    }

    override fun getContentSummary(context: Context, data: ImageMessage?): Spannable? {
        // data is asserted non-null; burn-after-reading images are labelled "[阅后即焚]" and all
        // others "[图片]".
        return if (data!!.isDestruct) SpannableString("[阅后即焚]") else SpannableString("[图片]")
    }

    /**
     * The holder is held weakly, so this registered listener does not keep the row's views
     * reachable.
     */
    private class DestructListener(pHolder: ViewHolder?, pUIMessage: UIMessage) : RongIMClient.DestructCountDownTimerListener {
        private val mHolder: WeakReference<ViewHolder> = WeakReference<ViewHolder>(pHolder)
        private val mUIMessage: UIMessage = pUIMessage
        override fun onTick(millisUntilFinished: Long, messageId: String) {
            // Callbacks for other messages are ignored, and the tag check skips rows that have
            // since been rebound to another message.
            if (mUIMessage.uId == messageId) {
                val holder = mHolder.get()
                if (holder != null && messageId == holder.receiverFire?.tag) {
                    // 更新 UI 上的时间
                    holder.receiverFireText?.visibility = View.VISIBLE
                    holder.receiverFireImg?.visibility = View.GONE
                    // Clamped to at least 1, so a final tick of 0 displays "1". The text is also
                    // cached on the UIMessage so a rebind can show it.
                    val text = "" + Math.max(millisUntilFinished, 1L)
                    holder.receiverFireText?.text = text
                    mUIMessage.unDestructTime = text
                }
            }
        }

        /**
         * Restores the flame and clears the cached time, so the next bind falls back to
         * DestructManager.
         */
        override fun onStop(messageId: String) {
            if (mUIMessage.uId == messageId) {
                val holder = mHolder.get()
                if (holder != null && messageId == holder.receiverFire?.tag) {
                    holder.receiverFireText?.visibility = View.GONE
                    holder.receiverFireImg?.visibility = View.VISIBLE
                    mUIMessage.unDestructTime = null
                }
            }
        }
    }

    companion object {
        private const val TAG = "ImageMessageItemProvider"
    }
}
