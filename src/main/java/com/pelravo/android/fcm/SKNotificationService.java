/*
 * Receives Firebase Cloud Messaging callbacks: every incoming message is handed to
 * NotificationHelper. Each new token is stored in PrefsManager and flagged as not yet sent, so
 * TokenUpdateTask uploads it again.
 */
package com.pelravo.android.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelravo.android.util.PrefsManager;

public class SKNotificationService extends FirebaseMessagingService {

    private final String TAG = SKNotificationService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        NotificationHelper.showMessageNotification(this,remoteMessage);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        PrefsManager prefs = PrefsManager.getInstance(getApplicationContext());
        // If no preferences instance is available, the new token is not stored anywhere.
        if(prefs != null) {
            prefs.setFcmToken(s);
            prefs.setFcmTokenSaved(false);
            // SafetyNetHelper reads the token under this name as its attestation nonce.
            prefs.setFirebaseToken(s);
        }
    }


}
