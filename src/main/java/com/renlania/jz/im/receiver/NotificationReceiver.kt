/*
 * Handles RongCloud push callbacks, with both methods keyed on MyApp.isShowDetail: when it is
 * false, arriving messages are posted through NotificationUtils and a click clears all
 * notifications.
 */
package com.renlania.jz.im.receiver

import android.content.Context
import com.renlania.jz.MyApp
import io.rong.push.PushType
import io.rong.push.notification.PushMessageReceiver
import io.rong.push.notification.PushNotificationMessage

class NotificationReceiver : PushMessageReceiver(){
    companion object {
        var Id = 1000
    }

    /**
     * 通知到达回调方法
     * @param context   应用上下文。
     * @param pushType  推送服务类型。
     * @param message   推送通知消息内容。
     */
    override fun onNotificationMessageArrived(
        context: Context?,
        pushType: PushType?,
        message: PushNotificationMessage?
    ): Boolean {
        // This branch always returns true, even when message is null; when the flag is true, false
        // is returned and nothing is posted.
        if (!MyApp.isShowDetail) { //如果在应用外进行推送，则提示信息
            if (message != null) {
                // Throws if the SDK passes a null context.
                NotificationUtils.sendNotification(context!!, message, false)
            }
            return true
        }
        return false
    }

    /**
     * 通知点击事件回调方法
     * @param context    应用上下文。
     * @param pushType   推送服务类型。
     * @param pushNotificationMessage 通知消息内容。
     */
    override fun onNotificationMessageClicked(
        context: Context?,
        pushType: PushType?,
        pushNotificationMessage: PushNotificationMessage?
    ): Boolean {
        // Both branches return false, so only the clearing depends on the flag.
        if (!MyApp.isShowDetail) { //清除所有通知
            NotificationUtils.removeAllNotification(context!!)
            return false
        }
        return false
    }

}
