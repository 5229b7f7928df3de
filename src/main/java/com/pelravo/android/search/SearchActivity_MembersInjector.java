/*
 * Sets the five injected fields of SearchActivity: the shared SearchManager2, preferences, the
 * online and SQLite services, and the search history. injectMembers fetches each dependency once
 * from its provider and passes it to the matching static setter. SearchComponentImpl calls those
 * setters directly, after filling the base activity fields.
 */
package com.pelravo.android.search;

import android.content.SharedPreferences;

import com.pelravo.android.api.OnlineService;
import com.pelravo.android.database.sqlite.SqliteService;
import com.pelravo.android.history.SearchHistory;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Setters for SearchActivity. The field names differ from the binding names: the manager goes into
 * searchManager and the history goes into recentSearchStore.
 */
public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<SearchManager2> searchManagerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<OnlineService> onlineServiceProvider;

  private final Provider<SqliteService> sqliteServiceProvider;

  private final Provider<SearchHistory> historyRepositoryProvider;

  /**
   * Only stores the providers; no dependency is created until injectMembers.
   */
  public SearchActivity_MembersInjector(Provider<SearchManager2> searchManagerProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<OnlineService> onlineServiceProvider, Provider<SqliteService> sqliteServiceProvider, Provider<SearchHistory> historyRepositoryProvider) {
    this.searchManagerProvider = searchManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.onlineServiceProvider = onlineServiceProvider;
    this.sqliteServiceProvider = sqliteServiceProvider;
    this.historyRepositoryProvider = historyRepositoryProvider;
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    injectSearchManager(instance, searchManagerProvider.get());
    // SearchComponentImpl also hands preferences to BaseActivityMembersInjector. Both calls take
    // them from the same DoubleCheck provider, so a single instance serves both.
    injectPreferences(instance, sharedPreferencesProvider.get());
    injectOnlineService(instance, onlineServiceProvider.get());
    injectSqliteService(instance, sqliteServiceProvider.get());
    // The setters do not depend on each other, since each is a plain field assignment, so their
    // order has no effect.
    injectHistoryRepository(instance, historyRepositoryProvider.get());
  }

  public static void injectSearchManager(SearchActivity instance, SearchManager2 searchManager) {
    instance.searchManager = searchManager;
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
