/*
 * Provider that builds SearchHistory by calling HistoryModule's provides method with values taken
 * from the preference and application providers. The component wraps it in DoubleCheck, so it
 * calls get once and reuses the result.
 */
package com.pelravo.android.history;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HistoryModule_ProvideSearchHistoryFactory implements Provider<SearchHistory> {
  private final HistoryModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Application> applicationProvider;

  public HistoryModule_ProvideSearchHistoryFactory(
      HistoryModule module,
      Provider<SharedPreferences> preferencesProvider,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SearchHistory get() {
    // Each call pulls values from both providers and makes a new SearchHistory; caching is left to
    // the wrapper.
    return provideSearchHistory(module, preferencesProvider.get(), applicationProvider.get());
  }

  public static HistoryModule_ProvideSearchHistoryFactory create(
      HistoryModule module,
      Provider<SharedPreferences> preferencesProvider,
      Provider<Application> applicationProvider) {
    return new HistoryModule_ProvideSearchHistoryFactory(module, preferencesProvider, applicationProvider);
  }

  public static SearchHistory provideSearchHistory(
      HistoryModule instance, SharedPreferences preferences, Application application) {
    SearchHistory searchHistory = instance.provideSearchHistory(preferences, application);
    // A null from the module fails here with a NullPointerException instead of reaching the
    // fragment.
    Preconditions.checkNotNull(searchHistory, "Cannot return null from a non-@Nullable @Provides method");
    return searchHistory;
  }
}
