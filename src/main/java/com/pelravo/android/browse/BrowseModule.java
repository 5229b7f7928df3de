/*
 * Dagger module that builds the BrowseController from the EventBus and OnlineService bindings.
 * @Singleton makes it one instance per component, shared by the fragment and the adapter.
 */
package com.pelravo.android.browse;

import com.pelravo.android.api.OnlineService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

@Module
public class BrowseModule {

    @Provides
    @Singleton
    BrowseController providePresenter(EventBus eventBus, OnlineService onlineService){
        return new BrowseController(eventBus,onlineService);
    }
}
