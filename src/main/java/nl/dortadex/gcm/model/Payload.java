/*
 * Wraps a push message string and turns it into a system notification that shows the text in
 * collapsed and expanded form and, when tapped, opens MainActivity with a marker extra.
 * showNotification builds it through getNotification and posts it.
 */
package nl.dortadex.gcm.model;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import hugo.weaving.DebugLog;

import nl.dortadex.R;
import nl.dortadex.activity.MainActivity;

public class Payload {

    public static final String EXTRA_FROM_NOTIFICATION = "from_notification_payload";

    private String payload;

    public Payload(String payload) {
        this.payload = payload;
    }

    @DebugLog
    public void showNotification(Context c) {
        NotificationManager manager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = getNotification(c);
        // The fixed id 0 means each new payload replaces the notification already shown instead of
        // stacking.
        manager.notify(0, n);
    }

    public Notification getNotification(Context c) {
        NotificationCompat.Builder b = new NotificationCompat.Builder(c);
        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle(b);
        bigStyle.bigText(payload);
        b.setStyle(bigStyle);
        Intent main = new Intent(c, MainActivity.class);
        main.putExtra(EXTRA_FROM_NOTIFICATION, true);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates its extras.
        PendingIntent pi = PendingIntent.getActivity(c, 0, main, PendingIntent.FLAG_UPDATE_CURRENT);

        b.setColor(c.getResources().getColor(R.color.bg_toolbar));
        b.setContentTitle(c.getString(R.string.app_name));
        b.setAutoCancel(true);
        b.setContentText(payload);
        b.setSmallIcon(R.drawable.ic_stat_notificatie);
        b.setLargeIcon(BitmapFactory.decodeResource(c.getResources(), R.mipmap.ic_launcher));
        b.setContentIntent(pi);
        return b.build();
    }
}
