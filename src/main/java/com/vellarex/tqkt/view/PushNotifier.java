/*
 * Builds and posts notifications on one default-importance channel, with the builder's title,
 * content and tap intent held in fields. The setters chain, show(id) posts a notice that cancels
 * itself when tapped, and cancel(id) removes it.
 */
package com.vellarex.tqkt.view;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.vellarex.tqkt.R;

/**
 * Posts the push service's notifications; a tap opens the intent set last, unless the notice is
 * not clickable.
 */
public class PushNotifier {
    private static final String CHANNEL = "push";
    private final Context context;
    private final NotificationManager manager;
    private String title, content;
    private PendingIntent intent;

    public PushNotifier(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created in the constructor, so it exists before any show; creating it
        // again on each new instance reuses the same id.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
    }

    public PushNotifier setTitle(String title) {
        this.title = title;
        return this;
    }

    public PushNotifier setContent(String content) {
        this.content = content;
        return this;
    }

    public PushNotifier setIntent(Intent intent) {
        // Every PendingIntent here uses request code 0 with FLAG_UPDATE_CURRENT, so a later
        // setIntent with an equal intent replaces the extras seen by earlier notices that are
        // still shown.
        this.intent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return this;
    }

    /**
     * true leaves the current intent unchanged, and false clears it; calling setIntent afterwards
     * makes the notice clickable again, so call order matters.
     */
    public PushNotifier setClickable(boolean clickable) {
        if (!clickable) {
            intent = null;
        }
        return this;
    }

    /**
     * The fields persist between calls, so a second show with no setters repeats the previous
     * title, text and intent; posting again with the same id replaces that notice.
     */
    public void show(int id) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.mipmap.tq_logo)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(intent);
        manager.notify(id, builder.build());
    }

    public void cancel(int id) {
        manager.cancel(id);
    }
}
