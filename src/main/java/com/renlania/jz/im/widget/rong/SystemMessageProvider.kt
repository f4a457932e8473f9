/*
 * Shows a system message as a single line of text, with a fixed summary and no tap behaviour.
 * newView keeps the text view in a holder on the view's tag, and bindView reads it back to set the
 * message content.
 */
package com.renlania.jz.im.widget.rong

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.renlania.jz.R
import com.renlania.jz.im.message.SystemMessage

import io.rong.imkit.model.ProviderTag
import io.rong.imkit.model.UIMessage
import io.rong.imkit.widget.provider.IContainerItemProvider

/**
 * 构建信息样式
 *
 */
@ProviderTag(messageContent = SystemMessage::class, showProgress = false, showReadState = true)
class SystemMessageProvider : IContainerItemProvider.MessageProvider<SystemMessage>() {

    override fun newView(context: Context, viewGroup: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_system_msg, null, false)
        val holder = ViewHolder()
        // The id comes from the IM kit's resources, so item_system_msg has to use that id for its
        // text view.
        holder.tvContent = view.findViewById(io.rong.imkit.R.id.tv_content)
        view.tag = holder
        return view
    }

    override fun bindView(view: View, position: Int, systemMessage: SystemMessage, uiMessage: UIMessage) {
        val holder = view.tag as ViewHolder
        val tv = holder.tvContent
        // The content is assigned as is on every bind, which replaces any text left on a recycled
        // view.
        tv!!.text=systemMessage.content
    }

    override fun getContentSummary(systemMessage: SystemMessage): Spannable {
        // Every system message gets the same fixed summary, whatever its content.
        return SpannableString("系统消息")
    }

    override fun onItemClick(view: View, position: Int, systemMessage: SystemMessage, uiMessage: UIMessage) {
        // 系统消息点击无操作
    }

    private class ViewHolder {
        var tvContent: TextView? = null
        /**
         * Only tvContent is filled in by newView, so tvTitle stays null.
         */
        var tvTitle: TextView? = null
    }
}
