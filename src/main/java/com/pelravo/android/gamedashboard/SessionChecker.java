/*
 * Answers whether the stored token has expired, by comparing its stored expiration with the
 * current time. It reads both values from PrefsManager on each call, so it reflects what
 * DashboardActivity last saved.
 */
package com.pelravo.android.gamedashboard;

import android.app.Application;

import com.pelravo.android.api.OnlineService;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.PrefsManager;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

public class SessionChecker {

    private final PrefsManager prefsManager;

    public SessionChecker(EventBus eventBus, OnlineService onlineService, Application application, Retrofit retrofit) {
        application.getApplicationContext();
        prefsManager = PrefsManager.getInstance(application.getApplicationContext());
    }

    /**
     * Current milliseconds divided by 1000 gives whole seconds. At 1,000,500 ms the value is 1000,
     * so an expiration of 1000 is not yet stale. At 1,001,000 ms the value is 1001 and a refresh
     * is needed.
     */
    public boolean needsRefresh() {
        // The stored expiration is in seconds.
        return prefsManager.getJwtExpiration() < AppUtils.getCurrentTimeMillis() / 1000L;
    }

}
