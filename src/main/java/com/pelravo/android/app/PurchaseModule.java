/*
 * Provides one PurchaseManager per component, marked singleton, built from the application,
 * EventBus and OnlineService supplied by the graph.
 */
package com.pelravo.android.app;

import android.app.Application;

import com.pelravo.android.api.OnlineService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

@Module
public class PurchaseModule {

    @Provides
    @Singleton
    PurchaseManager providePurchaseManager(Application application, EventBus eventBus, OnlineService onlineService) {
        return new PurchaseManager(application, eventBus, onlineService);
    }
}
