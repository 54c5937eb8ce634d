/*
 * Registers the app's notification channel with default importance, blue lights, no vibration,
 * sound or badge, and content shown publicly on the lock screen.
 */
package pl.elsatec.newradio.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.norrelor.android.library.R;

public class NotifyChanel {

    public final static CharSequence CHANNEL_NAME = "Norrelor chanel";

    public final static String CHANNEL_ID = "com.norrelor.android";

    /**
     * NotificationChannel exists only from API 26, so callers should check isSupported first;
     * creating it again with the same id does not add a second channel.
     */
    public static void createChanel(Context context) {
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableLights(true);
        channel.enableVibration(false);
        channel.setShowBadge(false);

        channel.setLightColor(context.getColor(R.color.main_blue));
        // A null sound makes notifications on this channel silent.
        channel.setSound(null, null);

        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);

    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
