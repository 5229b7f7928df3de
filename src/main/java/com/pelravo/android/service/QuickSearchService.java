/*
 * A started service that static helpers start and stop. Each start command promotes it to the
 * foreground with a quick-search notification, but only when PrefsManager reports the notification
 * is enabled. It returns START_STICKY, so the system recreates it after killing it, and binding is
 * not supported.
 */
package com.pelravo.android.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.pelravo.android.fcm.NotificationHelper;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.dictionary.konkani.english.R;

public class QuickSearchService extends Service {

    public static final String tag=QuickSearchService.class.getSimpleName();

    /**
     * Exceptions from startService, such as when background starts are refused, are printed
     * instead of thrown.
     */
    public static void start(Context context) {
        try {
            Intent i = new Intent(context, QuickSearchService.class);
            context.startService(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stop(Context context) {
        try {
            Intent i = new Intent(context, QuickSearchService.class);
            context.stopService(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void showForegroundNotification() {
        if (PrefsManager.getInstance(this).isNotificationShown()) {
            Notification notification = NotificationHelper.buildSearchNotification(this, getApplicationContext().getString(R.string.channel_id_sticky_notification_qs)).build();
            // The fixed id 195 means repeated start commands replace the same foreground
            // notification.
            startForeground(195, notification);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is used only through start and
        // stop.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        showForegroundNotification();
        return Service.START_STICKY;
    }
}
