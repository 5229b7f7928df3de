package com.pelravo.android.di2;

import android.app.Application;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import org.greenrobot.eventbus.c;

/**
 * Binds a single PictureGuessRepository built from the event bus and the application.
 */
@Module
public class PictureGuessModule {

    @Provides
    @Singleton
    PictureGuessRepository providePresenter(c eventBus, Application application){
        return new PictureGuessRepository(eventBus,application);
    }
}
