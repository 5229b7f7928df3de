package com.pelravo.android.vocabularyquizz;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

/**
 * Supplies the list quiz client, one instance per component.
 */
@Module
public class QuizzModule {

    /**
     * Singleton: every screen injected by one component shares this client.
     */
    @Provides
    @Singleton
    QuizzApiClient provideQuizzApiClient(EventBus eventBus, Application application) {
        return new QuizzApiClient(eventBus, application);
    }
}
