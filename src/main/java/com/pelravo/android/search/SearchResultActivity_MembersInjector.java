package com.pelravo.android.search;

import android.content.SharedPreferences;

import dagger.MembersInjector;

/**
 * Setters for SearchResultActivity. The manager goes into the searchPresenter field and the
 * preferences into prefs.
 */
public final class SearchResultActivity_MembersInjector implements MembersInjector<SearchResultActivity> {
  public static void injectSearchManager(SearchResultActivity instance,
      SearchManager2 searchManager) {
    instance.searchPresenter = searchManager;
  }

  public static void injectPreferences(SearchResultActivity instance,
      SharedPreferences sharedPreferences) {
    instance.prefs = sharedPreferences;
  }
}
