/*
 * Sets the two injected fields of SearchResultActivity, the shared SearchManager2 and the
 * preferences, taking each from its provider in injectMembers. SearchComponentImpl also calls
 * these static setters directly.
 */
package com.pelravo.android.search;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultActivity_MembersInjector implements MembersInjector<SearchResultActivity> {
  private final Provider<SearchManager2> searchManagerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SearchResultActivity_MembersInjector(Provider<SearchManager2> searchManagerProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.searchManagerProvider = searchManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public void injectMembers(SearchResultActivity instance) {
    injectSearchManager(instance, searchManagerProvider.get());
    injectPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSearchManager(SearchResultActivity instance,
      SearchManager2 searchManager) {
    // The manager lands in a field named searchPresenter and the preferences in prefs, so renaming
    // those activity fields means updating these setters.
    instance.searchPresenter = searchManager;
  }

  public static void injectPreferences(SearchResultActivity instance,
      SharedPreferences sharedPreferences) {
    instance.prefs = sharedPreferences;
  }
}
