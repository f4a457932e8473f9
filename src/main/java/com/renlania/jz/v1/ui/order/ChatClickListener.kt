/*
 * Opens a private chat with the order's store, using the store id, name and logo read from the
 * detail activity at click time.
 */
package com.renlania.jz.v1.ui.order

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.renlania.jz.im.IMManager
import com.renlania.jz.v1.ext.lastClickTime
import io.rong.imlib.model.Conversation

class ChatClickListener(private val clickedView: View, private val activity: OrderDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMs = System.currentTimeMillis()
        // Taps within 500 ms of the last accepted one are ignored, so clicks at 1000 and 1300 ms
        // open one chat. A Checkable view skips this check.
        if (currentTimeMs - clickedView.lastClickTime > 500 || clickedView is Checkable) {
            clickedView.lastClickTime = currentTimeMs
            val imageView = clickedView as ImageView
            IMManager.instance?.startConversation(
                activity,
                Conversation.ConversationType.PRIVATE,
                activity.storeId,
                activity.storeName,
                activity.storeLogo
            )
        }
    }

}
