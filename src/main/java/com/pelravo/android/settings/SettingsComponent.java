/*
 * Singleton-scoped Dagger component combining AppModule and SettingsModule; its only job is
 * injecting GeneralSettingsFragment.
 */
package com.pelravo.android.settings;

import com.pelravo.android.di.AppModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, SettingsModule.class})
public interface SettingsComponent {

    void injectFragment(GeneralSettingsFragment fragment);
}
