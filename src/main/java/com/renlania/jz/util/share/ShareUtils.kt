/*
 * Builds a OnekeyShare panel from the given title, title link, text, image URL and link, then
 * shows it using the context that MobSDK holds.
 */
package com.renlania.jz.util.share

import cn.sharesdk.onekeyshare.OnekeyShare
import com.mob.MobSDK

object ShareUtils {
    fun share(
        title: String = "",
        shareTitleUrl: String = "",
        shareText: String = "",
        shareImgUrl: String = "",
        url: String = ""
    ) {
        val oks = OnekeyShare()
        oks.setTitle(title)
        oks.setTitleUrl(shareTitleUrl)
        oks.setText(shareText)
        oks.setImageUrl(shareImgUrl)
        oks.setUrl(url)
        oks.show(MobSDK.getContext())
    }
}
