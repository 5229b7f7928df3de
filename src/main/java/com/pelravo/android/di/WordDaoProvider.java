/*
 * Supplies the AppDao returned by AppDatabase.getWordDao through AppModule.provideWordDao, taking
 * the database from a wrapped provider and rejecting a null DAO with a NullPointerException.
 */
package com.pelravo.android.di;

import com.pelravo.android.dao.AppDao;
import com.pelravo.android.database.room.AppDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WordDaoProvider implements Provider<AppDao> {
  private final AppModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public WordDaoProvider(AppModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public AppDao get() {
    // The database is fetched first on each call, so asking for the DAO also builds a database
    // when that provider does not cache.
    return proxyProvideWordDao(module, appDatabaseProvider.get());
  }

  public static WordDaoProvider create(AppModule module,
                                       Provider<AppDatabase> appDatabaseProvider) {
    return new WordDaoProvider(module, appDatabaseProvider);
  }

  public static AppDao proxyProvideWordDao(AppModule instance, AppDatabase database) {
    return Preconditions.checkNotNull(instance.provideWordDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
