/*
 * Wires the word-guess screen's dependencies. initialize builds a chain of providers from
 * AppModule and WordGuessModule, each wrapped in DoubleCheck so it creates its value once and then
 * returns that same instance for the life of this component. Construction goes only through
 * Builder, which demands an AppModule and supplies a default WordGuessModule. inject hands the
 * fragment a WordGuessApi from the last provider in the chain, which in turn pulls the event bus,
 * online service, application and Retrofit providers built before it.
 */
package com.pelravo.android.wordguess.di;

import android.app.Application;
import android.content.SharedPreferences;

import com.pelravo.android.api.OnlineService;
import com.pelravo.android.di.ApiConfigProvider;
import com.pelravo.android.di.ApplicationProvider;
import com.pelravo.android.di.AppModule;
import com.pelravo.android.di.EventBusProvider;
import com.pelravo.android.di.OkHttpClientProvider;
import com.pelravo.android.di.OnlineServiceProvider;
import com.pelravo.android.di.RetrofitProvider;
import com.pelravo.android.di.SharedPreferencesProvider;
import com.pelravo.android.prefs.ApiUrlStore;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerWordGuessComponent implements WordGuessComponent {
    /**
     * Every provider field is assigned once in initialize and only read afterwards.
     */
    private Provider<EventBus> eventBusProvider;

    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider<Application> applicationProvider;

    private Provider<SharedPreferences> sharedPreferencesProvider;

    private Provider<ApiUrlStore> apiUrlStoreProvider;

    private Provider<Retrofit> retrofitProvider;

    private Provider<OnlineService> onlineServiceProvider;

    private Provider<WordGuessApi> wordGuessApiProvider;

    /**
     * Private, so callers must go through builder(); the modules are used only during initialize
     * and are not kept as fields.
     */
    private DaggerWordGuessComponent(
            AppModule appModuleParam,
            WordGuessModule wordGuessModuleParam) {
        initialize(appModuleParam, wordGuessModuleParam);
    }


    public static Builder builder() {
        return new DaggerWordGuessComponent.Builder();
    }

    /**
     * Providers are created in dependency order: each create call receives providers assigned on
     * earlier lines, so moving a line above the providers it takes would pass null. Nothing is
     * built yet; each value is produced on its first get.
     */
    private void initialize(
            final AppModule appModuleParam,
            final WordGuessModule wordGuessModuleParam) {
        this.eventBusProvider = DoubleCheck.provider(EventBusProvider.create(appModuleParam));
        this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientProvider.create(appModuleParam));
        this.applicationProvider = DoubleCheck.provider(ApplicationProvider.create(appModuleParam));
        // SharedPreferences depends on the Application provider, and the URL store on
        // SharedPreferences, giving the chain Application, preferences, ApiUrlStore, then Retrofit
        // together with the OkHttp client.
        this.sharedPreferencesProvider =
                DoubleCheck.provider(SharedPreferencesProvider.create(appModuleParam, applicationProvider));
        this.apiUrlStoreProvider =
                DoubleCheck.provider(ApiConfigProvider.create(appModuleParam, sharedPreferencesProvider));
        this.retrofitProvider =
                DoubleCheck.provider(
                        RetrofitProvider.create(
                                appModuleParam, okHttpClientProvider, apiUrlStoreProvider));
        this.onlineServiceProvider =
                DoubleCheck.provider(OnlineServiceProvider.create(appModuleParam, retrofitProvider));
        // Because every input provider is DoubleCheck-wrapped, the WordGuessApi built here shares
        // the same EventBus, OnlineService, Application and Retrofit instances as any other
        // consumer of this component.
        this.wordGuessApiProvider =
                DoubleCheck.provider(
                        WordGuessModule_ProvideWordGuessApiFactory.create(
                                wordGuessModuleParam,
                                eventBusProvider,
                                onlineServiceProvider,
                                applicationProvider,
                                retrofitProvider));
    }

    @Override
    public void inject(WordGuessFragment target) {
        injectWordGuessFragment(target);
    }

    /**
     * Sets the api field directly; each fragment injected gets the same WordGuessApi because its
     * provider caches it. inject ignores the returned instance.
     */
    private WordGuessFragment injectWordGuessFragment(
            WordGuessFragment instance) {
        WordGuessFragment_MembersInjector.injectApi(instance, wordGuessApiProvider.get());
        return instance;
    }

    /**
     * Collects modules before build; both setters reject null at once through checkNotNull, which
     * throws NullPointerException.
     */
    public static final class Builder {
        private AppModule appModule;

        private WordGuessModule wordGuessModule;

        private Builder() {
        }

        public Builder setAppModule(AppModule appModule) {
            Preconditions.checkNotNull(appModule);
            this.appModule = appModule;
            return this;
        }

        public Builder setWordGuessModule(
                WordGuessModule wordGuessModule) {
            Preconditions.checkNotNull(wordGuessModule);
            this.wordGuessModule = wordGuessModule;
            return this;
        }

        /**
         * Throws IllegalStateException if no AppModule was set; a missing WordGuessModule is
         * replaced by a fresh one, since it takes no constructor arguments.
         */
        public WordGuessComponent build() {
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            if (wordGuessModule == null) {
                this.wordGuessModule = new WordGuessModule();
            }
            return new DaggerWordGuessComponent(appModule, wordGuessModule);
        }
    }
}
