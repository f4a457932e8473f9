// Stands in for the push library's notification receiver (io.rong.push.notification.PushMessageReceiver).
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

/**
 * Receives notification broadcasts: ACTION_ARRIVED when one arrives, ACTION_CLICKED when it is
 * tapped, with the extras named below. No push service runs here, so only local senders post them.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.local.ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.local.CLICKED";

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = new PushNotificationMessage(intent.getStringExtra("targetId"),
                intent.getStringExtra("conversationType"), intent.getStringExtra("pushTitle"),
                intent.getStringExtra("pushContent"));
        if (ACTION_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, PushType.LOCAL, message);
        } else if (ACTION_CLICKED.equals(intent.getAction())) {
            onNotificationMessageClicked(context, PushType.LOCAL, message);
        }
    }

    /** true: the receiver showed the notification itself. */
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message) {
        return false;
    }

    /** true: the receiver handled the tap itself. */
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message) {
        return false;
    }
}
