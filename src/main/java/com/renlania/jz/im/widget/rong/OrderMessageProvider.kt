/*
 * Renders a custom order message in the chat list as a card with a title, content, cover image and
 * a button that opens the order detail screen. newView inflates the layout and stores a ViewHolder
 * as the view's tag, which bindView casts back, so views must come from newView. The button passes
 * the message's extra field as the order number. Every order message is summarized with the same
 * fixed text.
 */
package com.renlania.jz.im.widget.rong

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.renlania.jz.R
import com.renlania.jz.im.message.OrderMessage
import com.renlania.jz.util.MyGlide
import com.renlania.jz.v1.ui.order.OrderDetailActivity
import io.rong.imkit.model.ProviderTag
import io.rong.imkit.model.UIMessage
import io.rong.imkit.widget.provider.IContainerItemProvider

/**
 * 显示用于订单消息的 MessageProvider
 */
@ProviderTag(messageContent = OrderMessage::class, showProgress = false, showReadState = true)
class OrderMessageProvider : IContainerItemProvider.MessageProvider<OrderMessage>(){

    override fun bindView(view: View, position: Int, orderMessage: OrderMessage, uiMessage: UIMessage) {
        val holder = view.tag as ViewHolder
        // The !! asserts that newView found every id; if the layout lacks one, binding throws
        // NullPointerException.
        holder.tvOrderContent!!.text = orderMessage.content
        holder.tvOrderTitle!!.text = orderMessage.title
        MyGlide.showImage(view.context, holder.ivOrderCover, orderMessage.headerImageUrl)
        // The listener is replaced on each bind, so a reused row opens the order of the message
        // bound last.
        holder.btnCheckMore!!.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("orderNo", orderMessage.extra)
            // The context is cast to Activity, so a row inflated from a non-Activity context
            // throws ClassCastException on click.
            OrderDetailActivity.launch(view.context as Activity, bundle)
        }
    }

    override fun getContentSummary(orderMessage: OrderMessage): Spannable {
        return SpannableString("订单消息")
    }

    override fun newView(context: Context, viewGroup: ViewGroup): View {
        // Inflated with no parent and not attached, so the caller adds it to the list.
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_order_msg, null, false)
        val holder = ViewHolder()
        holder.tvOrderContent = view.findViewById(R.id.tv_order_content)
        holder.tvOrderTitle = view.findViewById(R.id.tv_order_title)
        holder.ivOrderCover = view.findViewById(R.id.iv_order_cover)
        holder.btnCheckMore = view.findViewById(R.id.btn_check_more)
        view.tag = holder
        return view
    }

    /**
     * Left empty, so taps on the card do nothing and only the button navigates.
     */
    override fun onItemClick(view: View, position: Int, orderMessage: OrderMessage, uiMessage: UIMessage) {
    }

    private class ViewHolder {
        //订单内容
        var tvOrderContent: TextView? = null
        //订单标题
        var tvOrderTitle: TextView? = null
        //订单封面
        var ivOrderCover: ImageView? = null
        //查看更多按钮
        var btnCheckMore: Button? = null
    }
}
