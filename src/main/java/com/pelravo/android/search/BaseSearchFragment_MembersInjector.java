/*
 * Fills the three injected fields of a search fragment (the shared SearchManager2, the favorites
 * manager and the search history) from Dagger providers. injectMembers pulls one object from each
 * provider and hands it to a static setter. SearchComponentImpl calls the same static setters
 * directly, without building this class.
 */
package com.pelravo.android.search;

import com.pelravo.android.favorites.FavoritesManager;
import com.pelravo.android.history.SearchHistory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseSearchFragment_MembersInjector
    implements MembersInjector<BaseSearchFragment> {
  private final Provider<SearchManager2> searchManagerProvider;

  private final Provider<FavoritesManager> favoritesRepositoryProvider;

  private final Provider<SearchHistory> historyRepositoryProvider;

  /**
   * Only keeps the providers; nothing is resolved until injectMembers runs.
   */
  public BaseSearchFragment_MembersInjector(Provider<SearchManager2> searchManagerProvider, Provider<FavoritesManager> favoritesRepositoryProvider, Provider<SearchHistory> historyRepositoryProvider) {
    this.searchManagerProvider = searchManagerProvider;
    this.favoritesRepositoryProvider = favoritesRepositoryProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  @Override
  public void injectMembers(BaseSearchFragment instance) {
    // Whether each get() returns a shared or a fresh object depends on the provider passed in.
    // With the component's DoubleCheck providers, every fragment receives the same instances.
    injectSearchManager(instance, searchManagerProvider.get());
    injectFavoritesRepository(instance, favoritesRepositoryProvider.get());
    injectHistoryRepository(instance, historyRepositoryProvider.get());
  }

  public static void injectSearchManager(
      BaseSearchFragment instance, SearchManager2 searchManager) {
    instance.searchManager = searchManager;
  }

  public static void injectFavoritesRepository(BaseSearchFragment instance, FavoritesManager favoritesRepository) {
    instance.favoritesRepository = favoritesRepository;
  }

  public static void injectHistoryRepository(BaseSearchFragment instance, SearchHistory historyRepository) {
    instance.historyRepository = historyRepository;
  }
}
