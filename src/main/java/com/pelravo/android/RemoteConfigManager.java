/*
 * Wraps Firebase Remote Config: the constructor installs in-app defaults from
 * R.xml.default_remote_config and a one-day minimum fetch interval, and fetchCopyTranslateFlag
 * fetches, activates and then reports the enable_copy_translate boolean through a Callback2.
 */
package com.pelravo.android;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.pelravo.dictionary.konkani.english.R;

public class RemoteConfigManager {

    private final String TAG = RemoteConfigManager.class.getSimpleName();
    private final FirebaseRemoteConfig remoteConfig;

    public RemoteConfigManager() {

        this.remoteConfig = FirebaseRemoteConfig.getInstance();

        // Remote Config setting for the minimum fetch interval.
        final FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(86400)// 1 hour = 3600 seconds, 1 day  = 86400
                .build();


        // Set in-app defaults
        this.remoteConfig.setDefaultsAsync(R.xml.default_remote_config);
        this.remoteConfig.setConfigSettingsAsync(configSettings);
    }

    public void fetchCopyTranslateFlag(final Callback2<Boolean> callback) {
        this.remoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            String message = "Config params updated: " + task.getResult();
                        }

                        // The flag is read even when the fetch failed, so the callback fires once
                        // per call; it then gets the last activated value or, if there is none,
                        // the in-app default. Within the one-day interval, fetchAndActivate uses
                        // cached values instead of the network.
                        boolean updated = remoteConfig.getBoolean("enable_copy_translate");
                        callback.onResult(updated);

                    }
                });
    }
}
