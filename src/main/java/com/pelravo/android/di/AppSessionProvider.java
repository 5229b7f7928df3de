/*
 * Supplies the FeatureFlags object from AppModule.provideAppSession, built from the Application
 * and SharedPreferences taken from two wrapped providers. DaggerAppComponent wraps this provider
 * in DoubleCheck, so there one FeatureFlags is shared by both activity injectors.
 */
package com.pelravo.android.di;

import android.app.Application;
import android.content.SharedPreferences;

import com.pelravo.android.FeatureFlags;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppSessionProvider implements Provider<FeatureFlags> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppSessionProvider(AppModule module, Provider<Application> applicationProvider,
                            Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public FeatureFlags get() {
    // Both inputs are fetched on every call, and when those providers cache, the same Application
    // and preferences go into every new FeatureFlags.
    return proxyProvideAppSession(module, applicationProvider.get(), sharedPreferencesProvider.get());
  }

  public static AppSessionProvider create(AppModule module,
                                          Provider<Application> applicationProvider,
                                          Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AppSessionProvider(module, applicationProvider, sharedPreferencesProvider);
  }

  public static FeatureFlags proxyProvideAppSession(AppModule instance, Application mApplication,
                                                    SharedPreferences preferences) {
    // A null from the module stops here with a NullPointerException carrying this message instead
    // of reaching an injected field.
    return Preconditions.checkNotNull(instance.provideAppSession(mApplication, preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
