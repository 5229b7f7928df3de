/*
 * Handles intents by their action. "right" opens AppSettingsActivity and "left" opens
 * SearchActivity with the quick_search extra, each after closing system dialogs. Any other or null
 * action does nothing. Both launches are posted to the main looper because onHandleIntent runs on
 * a worker thread.
 */
package com.pelravo.android.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.pelravo.android.search.SearchActivity;
import com.pelravo.android.settings.AppSettingsActivity;

public class NotificationIntentService extends IntentService {

    public NotificationIntentService() {
        super(NotificationIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent.getAction() != null) {
            switch (intent.getAction()) {
                case "right":

                    new Handler(Looper.getMainLooper()).post(() -> {
                        closeSystemDialogs();

                        Intent i = new Intent(NotificationIntentService.this.getBaseContext(), AppSettingsActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service
                        // context rather than from an activity.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    });
                    break;
                case "left":
                    new Handler(Looper.getMainLooper()).post(() -> {
                        closeSystemDialogs();

                        Intent i = new Intent(NotificationIntentService.this.getBaseContext(), SearchActivity.class);
                        // SearchActivity receives quick_search set to true only on this path.
                        i.putExtra("quick_search", true);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    });
                    break;
            }
        }
    }

    public void closeSystemDialogs() {
        // Broadcasts ACTION_CLOSE_SYSTEM_DIALOGS so open system windows, such as the notification
        // shade, close before the activity appears.
        sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }
}
