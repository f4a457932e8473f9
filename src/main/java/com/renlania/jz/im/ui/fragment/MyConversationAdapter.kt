/*
 * Fills in sender details from IMManager's user cache before the SDK adapter binds a message row.
 * If the message carries a user id with a cached entry, the message's user info is replaced by the
 * cached one. Only if the message still has no user info does it fall back to the user info inside
 * the message content. The message object is changed in place, so the base binding and subclasses
 * see the cached values.
 */
package com.renlania.jz.im.ui.fragment

import android.content.Context
import android.util.Log
import android.view.View
import com.renlania.jz.im.IMManager
import io.rong.imkit.model.UIMessage
import io.rong.imkit.widget.adapter.MessageListAdapter

open class MyConversationAdapter(context: Context) : MessageListAdapter(context) {

    override fun bindView(v: View?, position: Int, data: UIMessage?) {
        if(data!= null) {

            if( data.userInfo != null && data.userInfo.userId != null ) {

                val cacheUser = IMManager.instance?.getCacheUser(data.userInfo.userId)
                if(cacheUser!= null) {
                    Log.e(
                        "CacheUser1",
                        "${cacheUser.id}  ${cacheUser.name} ${cacheUser.avatar} ${cacheUser.portraitUri}"
                    )
                    data.setUserInfo(cacheUser.toUserInfo())
                }
            }


            // Fallback for messages with no user info: the sender is looked up by the id in the
            // content's user info, and a cache hit replaces that content user info.
            if( data.userInfo == null ) {

                if( data.message != null ) {
                    if( data.message.content != null ) {
                        if( data.content.userInfo != null ) {

                            val cacheUser =
                                IMManager.instance?.getCacheUser(data.message.content.userInfo.userId)
                            if (cacheUser != null) {
                                Log.e(
                                    "CacheUser2",
                                    "${cacheUser.id}  ${cacheUser.name} ${cacheUser.avatar} ${cacheUser.portraitUri}"
                                )
                                data.message.content.userInfo = cacheUser.toUserInfo()
                            }


                        }
                    }
                }


            }
        }

        // The base binding runs last so it renders whatever user info was substituted above; it
        // also runs for a null message.
        super.bindView(v, position, data)
    }
}
