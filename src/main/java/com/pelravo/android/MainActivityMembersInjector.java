/*
 * Injects preferences, feature flags and the application into a MainActivity. It fills the base
 * activity's fields through BaseActivityMembersInjector first, then MainActivity's own fields
 * through the static helpers below.
 */
package com.pelravo.android;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<FeatureFlags> featureFlagsProvider;

  private final Provider<Application> applicationProvider;

  public MainActivityMembersInjector(Provider<SharedPreferences> preferencesProvider,
      Provider<FeatureFlags> featureFlagsProvider, Provider<Application> applicationProvider) {
    this.preferencesProvider = preferencesProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each provider is asked twice, once for the base fields and once for the subclass fields;
    // unless a provider is scoped, the two calls can return different instances.
    BaseActivityMembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseActivityMembersInjector.injectFeatureFlags(instance, featureFlagsProvider.get());
    BaseActivityMembersInjector.injectApplication(instance, applicationProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectFeatureFlags(instance, featureFlagsProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectApplication(MainActivity instance, Application application) {
    // The Application is stored in the appContext field.
    instance.appContext = application;
  }

  /**
   * The FeatureFlags dependency is stored in the featureFlags field.
   */
  public static void injectFeatureFlags(MainActivity instance, FeatureFlags featureFlags) {
    instance.featureFlags = featureFlags;
  }

  public static void injectPreferences(MainActivity instance, SharedPreferences preferences) {
    // Sets the field directly, so the field must be visible from this package.
    instance.preferences = preferences;
  }
}
