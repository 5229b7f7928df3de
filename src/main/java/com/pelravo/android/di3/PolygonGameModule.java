/*
 * Dagger module that builds the PolygonGameManager from the event bus, the online service, the
 * application and Retrofit; @Singleton makes a scoped component keep a single instance.
 */
package com.pelravo.android.di3;

import android.app.Application;

import com.pelravo.android.api.OnlineService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

@Module
public class PolygonGameModule {

    @Provides
    @Singleton
    PolygonGameManager provideRepository(EventBus eventBus, OnlineService onlineService, Application application,
                                         Retrofit retrofit) {
        return new PolygonGameManager(eventBus, onlineService, application, retrofit);
    }
}
