/*
 * Builds and posts the app's notifications: a sticky "copy to translate" notification, a sticky
 * quick-search notification whose custom view sends taps to NotificationIntentService, and one-off
 * notifications for incoming Firebase messages that open MainActivity or an intent chosen from the
 * message data. createChannels registers the three channel ids these builders use, and on Android
 * O and later a notification posted to a channel that was never created is not shown, so it has to
 * run before any of them. The class has no fields, and a tap that goes to the service carries its
 * meaning only in the intent action, "right" or "left".
 */
package com.pelravo.android.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.pelravo.android.MainActivity;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.service.NotificationIntentService;
import com.pelravo.android.service.QuickSearchService;
import com.pelravo.dictionary.konkani.english.R;

import java.util.Map;

public class NotificationHelper {


    /**
     * Returns a builder rather than a posted notification, so the caller decides how to show it. A
     * tap anywhere on the body sends the "right" action to NotificationIntentService, and the
     * ongoing flag keeps the notification from being swiped away.
     */
    public static NotificationCompat.Builder buildStickyCopyNotification(Context context) {

        Intent intentRight = new Intent(context, NotificationIntentService.class);
        intentRight.setAction("right");
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, context.getString(R.string.channel_id_sticky_notification_copy));
        mBuilder.setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? R.drawable.ic_notification : R.mipmap.ic_launcher);
        mBuilder.setContentTitle(context.getString(R.string.pref_title_copy_to_translate));
        mBuilder.setContentText(context.getString(R.string.tap_to_configure));
        mBuilder.setContentIntent(PendingIntent.getService(context, 0, intentRight, PendingIntent.FLAG_UPDATE_CURRENT));
        mBuilder.setOngoing(true);
        mBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        return mBuilder;


    }

    /**
     * On Android Q and later the search notification is handed to QuickSearchService instead of
     * being posted here. On older versions it is posted directly under the fixed id 195, so
     * showing it again updates the existing notification.
     */
    public static void showQuickSearchNotification(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            QuickSearchService.start(context);
        } else {
            showSearchNotification(context);
        }
    }

    public static NotificationCompat.Builder buildSearchNotification(Context context,String notifChannel) {

        Intent intentRight = new Intent(context, NotificationIntentService.class);
        Intent intentLeft = new Intent(context, NotificationIntentService.class);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, notifChannel);
        mBuilder.setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? R.drawable.ic_notification : R.mipmap.ic_launcher);
        // buildSearchBoxView sets the "right" and "left" actions on these two intents, so it must
        // run before the content intent below wraps intentRight, because a PendingIntent made
        // first would carry no action. Each call builds a fresh RemoteViews: one for the expanded
        // view here and one for the collapsed view given to setContent.
        mBuilder.setCustomBigContentView(buildSearchBoxView(context, intentRight, intentLeft));
        // Tapping the body opens the settings, like the settings button ("right").
        mBuilder.setContentIntent(PendingIntent.getService(context, 0, intentRight, PendingIntent.FLAG_UPDATE_CURRENT));
        mBuilder.setContent(buildSearchBoxView(context, intentRight, intentLeft));
        mBuilder.setOngoing(true);
        mBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        return mBuilder;
    }

    /**
     * The data map picks the target intent and its extras, and the notification payload supplies
     * the title and body. A message with only a data payload therefore posts nothing.
     */
    public static void showMessageNotification(Context context, RemoteMessage remoteMessage) {


        Map<String, String> data = remoteMessage.getData();
        Intent intent = new Intent(context, MainActivity.class);
        if (data.size() > 0 && data.containsKey(context.getString(R.string.type))) {
            String type = data.get(context.getString(R.string.type));
            String packageName = context.getPackageName();

            // A "type" key replaces the MainActivity intent with the one from buildUpdateIntent,
            // which is why later steps check for null; a null intent posts no notification.
            intent = AppUtils.buildUpdateIntent(packageName, type);

        }
        // go_to is stored as the whichFragment extra, but the section branch below writes the same
        // key, so when both keys arrive section wins. Example: data {go_to: A, section: B} ends
        // with whichFragment set to getTitleForType(B).
        if (data.size() > 0 && data.containsKey(context.getString(R.string.go_to))) {
            if (intent != null) {
                intent.putExtra("whichFragment", data.get(context.getString(R.string.go_to)));
            }
        }
        if (data.size() > 0 && data.containsKey(context.getString(R.string.section))) {
            if (intent != null) {
                intent.putExtra("whichFragment", AppUtils.getTitleForType(data.get(context.getString(R.string.section))));
                // The list id is passed on only together with a section key; a listid without a
                // section is ignored.
                if (data.containsKey(context.getString(R.string.listid))) {
                    intent.putExtra(context.getString(R.string.listid), String.valueOf(data.get(context.getString(R.string.listid))));
                }
            }
        }
        if (remoteMessage.getNotification() != null && intent != null) {


            // Every message is posted under id 950, so a new one replaces the previous
            // notification. Request code 0 with FLAG_UPDATE_CURRENT also makes matching intents
            // share one PendingIntent, whose extras are overwritten by the latest message.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, context.getString(R.string.channel_id_notification_general));
            notificationBuilder.setContentTitle(remoteMessage.getNotification().getTitle());
            notificationBuilder.setContentText(remoteMessage.getNotification().getBody());
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(950, notificationBuilder.build());

        }


    }


    public static void createChannels(Context context) {

        createChannel(context,
                context.getString(R.string.channel_id_sticky_notification_copy),
                context.getString(R.string.channel_name_sticky_notification_copy),
                context.getString(R.string.channel_desc_sticky_notification_copy));

        createChannel(context,
                context.getString(R.string.channel_id_sticky_notification_qs),
                context.getString(R.string.channel_name_sticky_notification_qs),
                context.getString(R.string.channel_desc_sticky_notification_qs));

        createChannel(context,
                context.getString(R.string.channel_id_notification_general),
                context.getString(R.string.channel_name_notification_general),
                context.getString(R.string.channel_desc_notification_general));

    }

    private static void showSearchNotification(Context context) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(195, buildSearchNotification(context,context.getString(R.string.channel_id_sticky_notification_qs)).build());
    }

    /**
     * Both intents target the same service with request code 0, so only the actions set here keep
     * their PendingIntents apart. The settings button sends "right" and the search box sends
     * "left". The actions stay on the caller's intents for any PendingIntent made from them
     * afterwards.
     */
    private static RemoteViews buildSearchBoxView(Context context, Intent intentRight, Intent intentLeft) {

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_search_box_notification);
        intentRight.setAction("right");
        intentLeft.setAction("left");
        remoteViews.setOnClickPendingIntent(R.id.setting, PendingIntent.getService(context, 0, intentRight, PendingIntent.FLAG_UPDATE_CURRENT));
        remoteViews.setOnClickPendingIntent(R.id.search_box, PendingIntent.getService(context, 0, intentLeft, PendingIntent.FLAG_UPDATE_CURRENT));
        return remoteViews;
    }

    /**
     * Every channel is created with low importance. Android versions before O have no channels, so
     * there the call does nothing.
     */
    public static void createChannel(Context context, String channelId, String channelName, String channelDesc) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);

            mChannel.setDescription(channelDesc);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
        }
    }


}
