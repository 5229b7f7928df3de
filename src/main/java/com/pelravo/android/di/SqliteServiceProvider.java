/*
 * Supplies the SqliteService that AppModule.provideSqliteService builds from the SharedPreferences
 * of a wrapped provider, and a null result throws a NullPointerException with the fixed message.
 */
package com.pelravo.android.di;

import android.content.SharedPreferences;

import com.pelravo.android.database.sqlite.SqliteService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SqliteServiceProvider implements Provider<SqliteService> {
  private final AppModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SqliteServiceProvider(AppModule module,
                               Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SqliteService get() {
    // Without a caching wrapper, each get() constructs a separate SqliteService, so anything one
    // instance holds in memory is not seen by another.
    return proxyProvideSqliteService(module, sharedPreferencesProvider.get());
  }

  public static SqliteServiceProvider create(AppModule module,
                                             Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SqliteServiceProvider(module, sharedPreferencesProvider);
  }

  public static SqliteService proxyProvideSqliteService(AppModule instance,
                                                        SharedPreferences preferences) {
    return Preconditions.checkNotNull(instance.provideSqliteService(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
