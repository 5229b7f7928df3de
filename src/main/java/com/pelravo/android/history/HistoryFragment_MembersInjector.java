/*
 * Sets the injected SearchHistory field on a HistoryFragment. injectMembers takes the value from
 * the provider, while the static injectSearchHistory assigns a value it is given, as the component
 * does.
 */
package com.pelravo.android.history;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryFragment_MembersInjector
    implements MembersInjector<HistoryFragment> {
  private final Provider<SearchHistory> searchHistoryProvider;

  public HistoryFragment_MembersInjector(Provider<SearchHistory> searchHistoryProvider) {
    this.searchHistoryProvider = searchHistoryProvider;
  }

  @Override
  public void injectMembers(HistoryFragment instance) {
    injectSearchHistory(instance, searchHistoryProvider.get());
  }

  public static void injectSearchHistory(
      HistoryFragment instance, SearchHistory searchHistory) {
    instance.searchHistory = searchHistory;
  }
}
