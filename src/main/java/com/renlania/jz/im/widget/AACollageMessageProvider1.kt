package com.renlania.jz.im.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.renlania.jz.R
import com.renlania.jz.im.message.AACollageMessage

import io.rong.imkit.model.UIMessage
import io.rong.imkit.widget.provider.IContainerItemProvider

class AACollageMessageProvider1: IContainerItemProvider.MessageProvider<AACollageMessage>() {
    override fun newView(context: Context?, viewGroup: ViewGroup?): View {
        // Inflating with a null root means the layout_ attributes on the item root are ignored.
        val view: View = LayoutInflater
            .from(context)
            .inflate(R.layout.item_aa_collage, null)

        val holder = ViewHolder()
        holder.tvContent = view.findViewById(R.id.tv_content)
        view.tag = holder

        return view
    }

    override fun bindView(view: View, position: Int, content: AACollageMessage, message: UIMessage) {
        // Assumes the view came from newView, which sets this tag; any other view fails the cast.
        val holder = view.tag as ViewHolder
        holder.tvContent?.text = content.content
    }

    /**
     * Every message gets the same fixed summary, even when content is null.
     */
    override fun getContentSummary(content: AACollageMessage?): Spannable {
        return SpannableString("拼单信息")
    }

    override fun onItemClick(view: View?, position: Int, content: AACollageMessage?, message: UIMessage?) {

    }

    class ViewHolder {
        var tvContent: TextView? = null
    }
}
