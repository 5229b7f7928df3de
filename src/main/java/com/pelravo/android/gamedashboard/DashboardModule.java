/*
 * Tells Dagger how to build the session checker, marked as a singleton, from the event bus, online
 * service, application and Retrofit the graph provides.
 */
package com.pelravo.android.gamedashboard;

import android.app.Application;

import com.pelravo.android.api.OnlineService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

@Module
public class DashboardModule {

    /**
     * Called through DashboardModule_ProvideSessionCheckerFactory. The singleton scope is applied
     * by the component's caching wrapper, not by this method.
     */
    @Provides
    @Singleton
    SessionChecker provideSessionChecker(EventBus eventBus,
                                         OnlineService onlineService,
                                         Application application,
                                         Retrofit retrofit) {
        return new SessionChecker(eventBus, onlineService, application, retrofit);
    }
}
