/*
 * Dagger factory for FavoritesManager. Each get() fetches the SharedPreferences and Application
 * from their providers and passes them to FavoritesModule. The static provideFavoriteRepository
 * wrapper throws if the module returns null, since that @Provides method is not @Nullable.
 */
package com.pelravo.android.favorites;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements the raw Provider type, so through that interface get() returns Object, while callers
 * holding this class see FavoritesManager.
 */
public final class FavoritesModuleRepositoryProvider implements Provider {
    private final FavoritesModule module;
    private final Provider<SharedPreferences> preferencesProvider;
    private final Provider<Application> applicationProvider;

    public FavoritesModuleRepositoryProvider(FavoritesModule module, Provider<SharedPreferences> preferencesProvider, Provider<Application> applicationProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public FavoritesManager get() {
        // Nothing is cached here; each call asks the module again, and the module builds a new
        // FavoritesManager every time.
        return provideFavoriteRepository(module, preferencesProvider.get(), applicationProvider.get());
    }

    public static FavoritesModuleRepositoryProvider create(FavoritesModule module, Provider<SharedPreferences> preferencesProvider, Provider<Application> applicationProvider) {
        return new FavoritesModuleRepositoryProvider(module, preferencesProvider, applicationProvider);
    }

    public static FavoritesManager provideFavoriteRepository(FavoritesModule instance, SharedPreferences sp, Application app) {
        FavoritesManager favoritesManager = instance.provideFavoriteRepository(sp, app);
        Preconditions.checkNotNull(favoritesManager, "Cannot return null from a non-@Nullable @Provides method");
        return favoritesManager;
    }
}
