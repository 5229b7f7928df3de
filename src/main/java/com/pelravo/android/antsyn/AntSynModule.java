/*
 * Dagger module that supplies one AntSynRepository per component, built from the bus, online
 * service, application and Retrofit it receives.
 */
package com.pelravo.android.antsyn;

import android.app.Application;

import com.pelravo.android.api.OnlineService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@Module
public class AntSynModule {
    @Singleton
    @Provides
    AntSynRepository provideAntSynRepository(org.greenrobot.eventbus.EventBus eventBus, OnlineService service,
                                             Application application, Retrofit retrofit) {
        return new AntSynRepository(eventBus, service, application, retrofit);
    }
}
