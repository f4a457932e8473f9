/*
 * Posts push messages as high-importance system notifications on one channel, and can clear them
 * all. sendNotification takes the title and text from the push message or, when details are
 * hidden, from the app name and a fixed line. It then attaches a tap action from openIntent: a
 * view intent for the message's conversation, or the app's launch intent when the push has no
 * conversation type or target. Each notification takes a fresh id from the counter kept in
 * NotificationReceiver.
 */
package com.renlania.jz.im.receiver

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import io.rong.push.notification.PushNotificationMessage
import java.util.Locale

/**
 * 聊天消息的系统通知
 */
object NotificationUtils {
    private const val CHANNEL_ID = "im_message"
    private const val CHANNEL_NAME = "聊天消息"
    /** 不显示详情时的通知内容 */
    private const val HIDDEN_CONTENT = "您收到了一条新消息"

    /**
     * 发出一条通知，点击打开对应会话（rong://<包名>/conversation/<类型>?targetId=），
     * 没有会话时打开应用首页；showDetail 为 false 时只显示应用名和“您收到了一条新消息”
     */
    fun sendNotification(context: Context, message: PushNotificationMessage, showDetail: Boolean) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels are required from Android O on. Creating a channel whose id already exists does
        // not add a second one, so this can run on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH))
        }
        val appName = context.applicationInfo.loadLabel(context.packageManager).toString()
        // The title falls back to the app name when details are hidden or the push title is null
        // or empty.
        val title = if (showDetail && !message.pushTitle.isNullOrEmpty()) message.pushTitle else appName
        // A null push content becomes an empty line rather than a missing text.
        val content = if (showDetail) message.pushContent ?: "" else HIDDEN_CONTENT
        // An icon value of 0 means no application icon is set, so the platform chat icon is used
        // instead.
        val icon = if (context.applicationInfo.icon != 0) context.applicationInfo.icon else android.R.drawable.sym_action_chat
        // Reads the shared counter and advances it. The value is both the notification id and the
        // PendingIntent request code, so consecutive calls post separate notifications.
        val id = NotificationReceiver.Id++
        val intent = openIntent(context, message)
        // openIntent can return null when no launch intent exists. The notification then has no
        // content intent.
        val pending = intent?.let {
            // Apps targeting Android 12 or later must state mutability. FLAG_IMMUTABLE also keeps
            // the receiver of the pending intent from altering it.
            PendingIntent.getActivity(context, id, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(icon)
            .setContentTitle(title)
            .setContentText(content)
            .setWhen(System.currentTimeMillis())
            .setAutoCancel(true)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pending)
            .build()
        manager.notify(id, notification)
    }

    /**
     * 清除本应用发出的所有通知
     */
    fun removeAllNotification(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancelAll()
    }

    private fun openIntent(context: Context, message: PushNotificationMessage): Intent? {
        val type = message.conversationType
        val targetId = message.targetId
        // A push without a conversation type or target id can only open the app itself.
        if (type.isNullOrEmpty() || targetId.isNullOrEmpty()) {
            return context.packageManager.getLaunchIntentForPackage(context.packageName)
        }
        val uri = Uri.parse("rong://" + context.applicationInfo.packageName).buildUpon()
            .appendPath("conversation").appendPath(type.lowercase(Locale.US))
            .appendQueryParameter("targetId", targetId)
            .build()
        // setPackage keeps the view intent inside this app. NEW_TASK lets the activity start from
        // a non-activity context.
        return Intent(Intent.ACTION_VIEW, uri).setPackage(context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
