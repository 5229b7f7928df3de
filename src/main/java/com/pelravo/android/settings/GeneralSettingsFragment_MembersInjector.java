/*
 * Static setters that put the OfflineDbManager into the fragment's dictionaryDownloader field and
 * the Application into its application field; both fields need package visibility.
 */
package com.pelravo.android.settings;

import android.app.Application;

import dagger.MembersInjector;

public final class GeneralSettingsFragment_MembersInjector implements MembersInjector<GeneralSettingsFragment> {

  public static void injectSettingsManager(GeneralSettingsFragment instance,
      OfflineDbManager settingsManager) {
    instance.dictionaryDownloader = settingsManager;
  }

  public static void injectApplication(GeneralSettingsFragment instance, Application application) {
    instance.application = application;
  }
}
