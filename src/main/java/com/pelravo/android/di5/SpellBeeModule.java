/*
 * Dagger module that binds SpellBeeRepository as a singleton, built from the event bus, online
 * service, application and Retrofit instance that the graph supplies.
 */
package com.pelravo.android.di5;

import android.app.Application;

import com.pelravo.android.api.OnlineService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

@Module
public class SpellBeeModule {
    @Provides @Singleton SpellBeeRepository provideSpellBeeRepository(EventBus eventBus, OnlineService onlineService, Application application, Retrofit retrofit) {
        return new SpellBeeRepository(eventBus, onlineService, application, retrofit);
    }
}
