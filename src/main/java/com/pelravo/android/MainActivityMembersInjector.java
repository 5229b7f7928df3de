package com.pelravo.android;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.MembersInjector;

/**
 * Field setters for MainActivity, called by generated injection code.
 */
public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  public static void injectApplication(MainActivity instance, Application application) {
    instance.appContext = application;
  }

  /**
   * The FeatureFlags dependency is stored in the appServices2 field.
   */
  public static void injectDependency(MainActivity instance, FeatureFlags featureFlags) {
    instance.appServices2 = featureFlags;
  }

  public static void injectPreferences(MainActivity instance, SharedPreferences preferences) {
    instance.preferences2 = preferences;
  }
}
