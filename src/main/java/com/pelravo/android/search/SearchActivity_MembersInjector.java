package com.pelravo.android.search;

import android.content.SharedPreferences;

import com.pelravo.android.api.OnlineService;
import com.pelravo.android.database.sqlite.SqliteService;
import com.pelravo.android.history.SearchHistory;

import dagger.MembersInjector;

/**
 * Setters for SearchActivity. The field names differ from the binding names: the manager goes into
 * languageProvider and the history goes into recentSearchStore.
 */
public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  public static void injectSearchManager(SearchActivity instance, SearchManager2 searchManager) {
    instance.languageProvider = searchManager;
  }

  public static void injectPreferences(SearchActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectOnlineService(SearchActivity instance, OnlineService onlineService) {
    instance.onlineService = onlineService;
  }

  public static void injectSqliteService(SearchActivity instance, SqliteService sqliteService) {
    instance.sqliteService = sqliteService;
  }

  public static void injectHistoryRepository(SearchActivity instance, SearchHistory historyRepository) {
    instance.recentSearchStore = historyRepository;
  }
}
