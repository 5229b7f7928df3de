/*
 * Base of the app's activities that take their settings from Dagger (MainActivity, the search
 * screens, QuizzSearchActivity): the injected preferences ("pelravo_cfg"), feature flags and
 * application; a click listener subclasses extend with super.onClick; and onNetworkAvailable,
 * called when a connectivity broadcast reports the device online again.
 */
package com.pelravo.android;

import android.app.Application;
import android.content.SharedPreferences;
import android.view.View;

import javax.inject.Inject;

public class BaseActivity extends ConnectivityActivity implements View.OnClickListener {

    /**
     * Filled by the component that injects the subclass, through BaseActivityMembersInjector.
     */
    @Inject
    SharedPreferences preferences;

    @Inject
    FeatureFlags featureFlags;

    @Inject
    Application application;

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        if (isConnected) {
            onNetworkAvailable();
        }
    }

    /**
     * Called when the device comes back online while the activity is resumed; subclasses reload
     * what needs the network.
     */
    public void onNetworkAvailable() {
    }

    @Override
    public void onClick(View v) {
    }
}
