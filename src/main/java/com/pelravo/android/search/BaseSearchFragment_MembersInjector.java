package com.pelravo.android.search;

import com.pelravo.android.favorites.FavoritesManager;
import com.pelravo.android.history.SearchHistory;

import dagger.MembersInjector;

/**
 * Field setters used by the component. The fields are package-private so that these static methods
 * can assign them directly.
 */
public final class BaseSearchFragment_MembersInjector
    implements MembersInjector<BaseSearchFragment> {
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
