/*
 * Supplies the ApiUrlStore that AppModule.provideApiConfig builds from the SharedPreferences
 * handed out by the wrapped provider, so a component can request it through a javax.inject
 * Provider.
 */
package com.pelravo.android.di;

import android.content.SharedPreferences;

import com.pelravo.android.prefs.ApiUrlStore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiConfigProvider implements Provider<ApiUrlStore> {
  private final AppModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ApiConfigProvider(AppModule module,
                           Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ApiUrlStore get() {
    // Each call fetches the preferences again and builds a new store, so one shared instance
    // results only when the caller wraps this provider in a caching one such as DoubleCheck.
    return proxyProvideApiConfig(module, sharedPreferencesProvider.get());
  }

  public static ApiConfigProvider create(AppModule module,
                                         Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ApiConfigProvider(module, sharedPreferencesProvider);
  }

  public static ApiUrlStore proxyProvideApiConfig(AppModule instance,
                                                  SharedPreferences preferences) {
    return Preconditions.checkNotNull(instance.provideApiConfig(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
