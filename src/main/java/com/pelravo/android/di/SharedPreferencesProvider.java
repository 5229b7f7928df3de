/*
 * Supplies SharedPreferences through AppModule.provideSharedPreferences, using the Application
 * from a wrapped provider. DaggerAppComponent caches this provider and feeds it to the
 * FeatureFlags provider and to both activity injectors.
 */
package com.pelravo.android.di;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Opens the "pelravo_cfg" preferences from the application; Android returns the same object per
 * name in a process.
 */
public final class SharedPreferencesProvider implements Provider<SharedPreferences> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public SharedPreferencesProvider(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // Even uncached, repeated calls return the same preferences object, so a value written through
    // one holder can be read through every other holder in the process.
    return proxyProvideSharedPreferences(module, applicationProvider.get());
  }

  public static SharedPreferencesProvider create(AppModule module,
                                                 Provider<Application> applicationProvider) {
    return new SharedPreferencesProvider(module, applicationProvider);
  }

  public static SharedPreferences proxyProvideSharedPreferences(AppModule instance,
                                                                Application application) {
    return Preconditions.checkNotNull(instance.provideSharedPreferences(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
