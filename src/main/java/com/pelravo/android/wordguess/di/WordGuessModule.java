/*
 * Supplies one WordGuessApi built from the event bus, online service, application and Retrofit
 * dependencies.
 */
package com.pelravo.android.wordguess.di;

import android.app.Application;

import com.pelravo.android.api.OnlineService;

import dagger.Provides;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@dagger.Module
public class WordGuessModule {
    /**
     * Singleton scope lets the component cache the result.
     */
    @Provides
    @Singleton
    WordGuessApi provideWordGuessApi(EventBus eventBus, OnlineService onlineService, Application application, Retrofit retrofit) {
        return new WordGuessApi(eventBus, onlineService, application, retrofit);
    }
}
