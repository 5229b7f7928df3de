/*
 * Dagger module that binds PictureGuessRepository as a singleton, built from the graph's EventBus
 * and Application.
 */
package com.pelravo.android.di2;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

@Module
public class PictureGuessModule {

    @Provides
    @Singleton
    PictureGuessRepository providePresenter(EventBus eventBus, Application application){
        return new PictureGuessRepository(eventBus,application);
    }
}
