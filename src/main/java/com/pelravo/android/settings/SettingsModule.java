/*
 * Dagger module that builds the OfflineDbManager. It passes the application context, so the
 * manager keeps no Activity, and @Singleton gives one instance per component.
 */
package com.pelravo.android.settings;

import android.app.Application;
import android.content.SharedPreferences;

import com.pelravo.android.api.OnlineService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

@Module
public class SettingsModule {
    @Provides
    @Singleton
    OfflineDbManager provideOfflineDbManager(final SharedPreferences prefs, final EventBus eventBus, final OnlineService api,
                                             final Application application) {
        return new OfflineDbManager(prefs, eventBus, api, application.getApplicationContext());
    }
}
