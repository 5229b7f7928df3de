/*
 * Builds WordGuessApi instances for the component. It holds the module and four dependency
 * providers, and get reads each provider, then calls the module's provides method through
 * provideInstance. The component creates it with create and wraps it in DoubleCheck, so there get
 * runs once.
 */
package com.pelravo.android.wordguess.di;

import android.app.Application;

import com.pelravo.android.api.OnlineService;

import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class WordGuessModule_ProvideWordGuessApiFactory
        implements Provider {
    private final WordGuessModule module;

    private final Provider<EventBus> eventBusProvider;

    private final Provider<OnlineService> onlineServiceProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<Retrofit> retrofitProvider;

    public WordGuessModule_ProvideWordGuessApiFactory(
            WordGuessModule module,
            Provider<EventBus> eventBusProvider,
            Provider<OnlineService> onlineServiceProvider,
            Provider<Application> applicationProvider,
            Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.eventBusProvider = eventBusProvider;
        this.onlineServiceProvider = onlineServiceProvider;
        this.applicationProvider = applicationProvider;
        this.retrofitProvider = retrofitProvider;
    }

    /**
     * Dependencies are resolved in parameter order, event bus, online service, application, then
     * Retrofit, and each get may build its value on first use.
     */
    @Override
    public WordGuessApi get() {
        return provideInstance(
                module,
                eventBusProvider.get(),
                onlineServiceProvider.get(),
                applicationProvider.get(),
                retrofitProvider.get());
    }

    public static WordGuessModule_ProvideWordGuessApiFactory create(
            WordGuessModule module,
            Provider<EventBus> eventBusProvider,
            Provider<OnlineService> onlineServiceProvider,
            Provider<Application> applicationProvider,
            Provider<Retrofit> retrofitProvider) {
        return new WordGuessModule_ProvideWordGuessApiFactory(
                module, eventBusProvider, onlineServiceProvider, applicationProvider, retrofitProvider);
    }

    /**
     * Static, so it can be called without a factory instance; a null from the module becomes a
     * NullPointerException carrying the message below instead of being returned.
     */
    public static WordGuessApi provideInstance(
            WordGuessModule module,
            EventBus eventBus,
            OnlineService onlineService,
            Application application,
            Retrofit retrofit) {
        return Preconditions.checkNotNull(
                module.provideWordGuessApi(eventBus, onlineService, application, retrofit),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
