/*
 * Shows a personal card chat message as a name label beside an avatar, and opens that user's home
 * page when the item is tapped. newView inflates the layout and keeps its two child views in a
 * holder stored in the view's tag. bindView reads that holder back each time the item is filled,
 * so it only works on views that newView created. The provider tag ties this class to
 * PersonalCardMessage, with the progress indicator hidden and read state shown.
 */
package com.renlania.jz.im.widget.rong

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.renlania.jz.R
import com.renlania.jz.im.message.PersonalCardMessage
import com.renlania.jz.user.ui.HomePageActivity
import com.renlania.jz.util.MyGlide

import io.rong.imkit.model.ProviderTag
import io.rong.imkit.model.UIMessage
import io.rong.imkit.widget.provider.IContainerItemProvider

/**
 * 构建信息样式
 *
 */
@ProviderTag(messageContent = PersonalCardMessage::class, showProgress = false, showReadState = true)
class PersonalCardMessageProvider : IContainerItemProvider.MessageProvider<PersonalCardMessage>() {

    override fun newView(context: Context, viewGroup: ViewGroup): View {
        // With a null parent and attachToRoot false, the inflated root comes back unattached, and
        // the list adds it itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_personal_card_msg, null, false)
        val holder = ViewHolder()
        holder.tvUserName = view.findViewById(R.id.tv_content)
        holder.ivAvatar = view.findViewById(R.id.iv_avatar)
        view.tag = holder
        return view
    }

    override fun bindView(view: View, position: Int, personalCardMessage: PersonalCardMessage, uiMessage: UIMessage) {
        // This cast only succeeds for views made by newView, since only those carry this holder in
        // their tag.
        val holder = view.tag as ViewHolder
        holder.tvUserName!!.setText(personalCardMessage.name)
        // The avatar is loaded from the message's image URL into the cached image view through the
        // app's image helper.
        MyGlide.showImage(view.context, holder.ivAvatar, personalCardMessage.headerImageUrl)
    }

    override fun getContentSummary(personalCardMessage: PersonalCardMessage): Spannable {
        // Every card message gets the same fixed summary, whatever name or user it carries.
        return SpannableString("个人名片")
    }

    override fun onItemClick(view: View, position: Int, personalCardMessage: PersonalCardMessage, uiMessage: UIMessage) {
        val userId = personalCardMessage.userId
        // The userId is taken straight from the message, and the item view's context must be an
        // Activity for this cast to hold.
        HomePageActivity.launch(view.context as Activity, userId)
    }

    private class ViewHolder {
        var tvUserName : TextView? = null
        var ivAvatar : ImageView? = null
    }
}
