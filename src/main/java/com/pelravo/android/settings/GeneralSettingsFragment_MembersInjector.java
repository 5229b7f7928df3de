/*
 * Static setters that put the OfflineDbManager into the fragment's dictionaryDownloader field and
 * the Application into its application field; both fields need package visibility.
 */
package com.pelravo.android.settings;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeneralSettingsFragment_MembersInjector implements MembersInjector<GeneralSettingsFragment> {
  private final Provider<OfflineDbManager> settingsManagerProvider;

  private final Provider<Application> applicationProvider;

  public GeneralSettingsFragment_MembersInjector(Provider<OfflineDbManager> settingsManagerProvider,
      Provider<Application> applicationProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public void injectMembers(GeneralSettingsFragment instance) {
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  public static void injectSettingsManager(GeneralSettingsFragment instance,
      OfflineDbManager settingsManager) {
    instance.dictionaryDownloader = settingsManager;
  }

  public static void injectApplication(GeneralSettingsFragment instance, Application application) {
    instance.application = application;
  }
}
