/*
 * Builds a minimum-priority notification whose body is a RemoteViews layout and whose tap opens
 * the given activity intent, and show posts it under a caller-chosen id. notification.contentView
 * holds the same RemoteViews object as the public field, so a caller can change remoteViews and
 * call show again with the same id to repost it in place.
 */
package app.dialog;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import app.base.AppContext;

public final class NotificationHelper {

    public Notification notification;
    public NotificationManager notificationManager;
    public RemoteViews remoteViews;

    public NotificationHelper(int remoteViewId, Intent intent) {
        remoteViews = new RemoteViews(AppContext.instance.getPackageName(), remoteViewId);
        notificationManager = (NotificationManager) (AppContext.instance.getSystemService(Context.NOTIFICATION_SERVICE));

        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContext.instance, "txw_download");
        builder.setPriority(NotificationCompat.PRIORITY_MIN);
        notification = builder.build();
        notification.contentView = remoteViews;
        // Request code 0 with FLAG_UPDATE_CURRENT means a later helper built with an equal intent
        // reuses the same PendingIntent and replaces its extras.
        PendingIntent contentIntent = PendingIntent.getActivity(AppContext.instance, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = contentIntent;

    }

    public NotificationHelper show(int notificationId) {
        notificationManager.notify(notificationId, notification);
        return this;
    }

}
