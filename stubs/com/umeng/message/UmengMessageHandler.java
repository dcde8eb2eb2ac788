// Stand-in for the Umeng push SDK (not served): only the members this app calls.
// PushAgent hands each received message to the handler set with setMessageHandler.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    /** Called for a message whose display_type is "custom". */
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    /**
     * Builds the notification PushAgent posts for a "notification" message. A small icon id of
     * 0 or below means the message is not shown, and null is returned.
     */
    public Notification getNotification(Context context, UMessage msg) {
        int icon = getSmallIconId(context, msg);
        if (icon <= 0) {
            return null;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, PushAgent.CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setTicker(msg.ticker)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        Bitmap largeIcon = getLargeIcon(context, msg);
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        return builder.build();
    }

    /** The application's icon. */
    public int getSmallIconId(Context context, UMessage msg) {
        return context.getApplicationInfo().icon;
    }

    public Bitmap getLargeIcon(Context context, UMessage msg) {
        return null;
    }
}
