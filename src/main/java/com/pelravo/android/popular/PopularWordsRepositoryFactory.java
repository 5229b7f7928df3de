/*
 * Dagger Provider that builds a PopularWordsRepository through PopularWordsModule, pulling the
 * preferences and search service factory from their providers on each get. It does not memoize, so
 * each get makes a new repository unless it is wrapped in a caching provider such as DoubleCheck.
 */
package com.pelravo.android.popular;

import android.content.SharedPreferences;

import com.pelravo.android.api.SearchServiceFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PopularWordsRepositoryFactory implements Provider<PopularWordsRepository> {
    private final PopularWordsModule module;

    private final Provider<SharedPreferences> preferencesProvider;

    private final Provider<SearchServiceFactory> apiProvider;

    public PopularWordsRepositoryFactory(PopularWordsModule module, Provider<SharedPreferences> preferencesProvider, Provider<SearchServiceFactory> apiProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
        this.apiProvider = apiProvider;
    }

    public static PopularWordsRepositoryFactory create(PopularWordsModule module, Provider<SharedPreferences> preferencesProvider, Provider<SearchServiceFactory> apiProvider) {
        return new PopularWordsRepositoryFactory(module, preferencesProvider, apiProvider);
    }

    public static PopularWordsRepository provide(PopularWordsModule module, SharedPreferences preferences, SearchServiceFactory apiClient) {
        // Throws NullPointerException with this message if the module method returns null.
        return Preconditions.checkNotNull(module.providePopularWordsRepository(preferences, apiClient), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PopularWordsRepository get() {
        return provide(module, preferencesProvider.get(), apiProvider.get());
    }
}
