/*
 * Supplies the SearchServiceFactory that AppModule.provideWordRepository builds from four inputs:
 * the SqliteService, the Retrofit-backed OnlineService, an EventBus and the SharedPreferences.
 * Each input arrives through its own provider, so getting a factory also pulls in the whole HTTP
 * chain behind OnlineService and the preference-based local service. A null result from the module
 * is rejected with a NullPointerException.
 */
package com.pelravo.android.di;

import android.content.SharedPreferences;

import com.pelravo.android.api.OnlineService;
import com.pelravo.android.api.SearchServiceFactory;
import com.pelravo.android.database.sqlite.SqliteService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class WordRepositoryProvider implements Provider<SearchServiceFactory> {
  private final AppModule module;

  /**
   * The four providers are held rather than their values, so nothing is built until get() runs.
   */
  private final Provider<SqliteService> sqliteServiceProvider;

  private final Provider<OnlineService> onlineServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public WordRepositoryProvider(AppModule module, Provider<SqliteService> sqliteServiceProvider,
                                Provider<OnlineService> onlineServiceProvider,
                                Provider<EventBus> eventBusProvider,
                                Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sqliteServiceProvider = sqliteServiceProvider;
    this.onlineServiceProvider = onlineServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SearchServiceFactory get() {
    // Arguments are fetched in order: SqliteService, then OnlineService, then EventBus, then
    // preferences, and an exception from an earlier provider stops the later ones from running.
    // With uncached providers, each call yields a factory built over newly created services.
    return proxyProvideWordRepository(module, sqliteServiceProvider.get(), onlineServiceProvider.get(), eventBusProvider.get(), sharedPreferencesProvider.get());
  }

  public static WordRepositoryProvider create(AppModule module,
                                              Provider<SqliteService> sqliteServiceProvider,
                                              Provider<OnlineService> onlineServiceProvider,
                                              Provider<EventBus> eventBusProvider,
                                              Provider<SharedPreferences> sharedPreferencesProvider) {
    return new WordRepositoryProvider(module, sqliteServiceProvider, onlineServiceProvider, eventBusProvider, sharedPreferencesProvider);
  }

  public static SearchServiceFactory proxyProvideWordRepository(AppModule instance,
                                                                SqliteService sqliteService,
                                                                OnlineService onlineService,
                                                                EventBus eventBus,
                                                                SharedPreferences preferences) {
    return Preconditions.checkNotNull(instance.provideWordRepository(sqliteService, onlineService, eventBus, preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
