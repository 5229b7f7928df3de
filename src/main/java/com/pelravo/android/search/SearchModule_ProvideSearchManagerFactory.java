/*
 * Adapts SearchModule.provideSearchManager to a Provider. get() resolves both dependency providers
 * on each call and asks the module for a new manager. Caching comes from the DoubleCheck wrapper
 * that SearchComponentImpl puts around this factory. Without that wrapper, each get() would
 * produce a separate SearchManager2.
 */
package com.pelravo.android.search;

import android.content.SharedPreferences;

import com.pelravo.android.api.SearchServiceFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchModule_ProvideSearchManagerFactory implements Provider {
  private final SearchModule module;

  private final Provider<SearchServiceFactory> apiProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public SearchModule_ProvideSearchManagerFactory(SearchModule module,
      Provider<SearchServiceFactory> apiProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SearchManager2 get() {
    return provideSearchManager(module, apiProvider.get(), preferencesProvider.get());
  }

  public static SearchModule_ProvideSearchManagerFactory create(SearchModule module,
      Provider<SearchServiceFactory> apiProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new SearchModule_ProvideSearchManagerFactory(module, apiProvider, preferencesProvider);
  }

  public static SearchManager2 provideSearchManager(SearchModule instance,
      SearchServiceFactory apiProvider, SharedPreferences preferences) {
    // A null from the module method fails here with a NullPointerException carrying this message,
    // instead of being injected.
    return Preconditions.checkNotNull(instance.provideSearchManager(apiProvider, preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
