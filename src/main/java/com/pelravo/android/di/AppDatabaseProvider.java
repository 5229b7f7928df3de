/*
 * Yields the Room AppDatabase that AppModule.provideAppDatabase builds for the Application taken
 * from the wrapped provider, and rejects a null result with a NullPointerException.
 */
package com.pelravo.android.di;

import android.app.Application;

import com.pelravo.android.database.room.AppDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppDatabaseProvider implements Provider<AppDatabase> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppDatabaseProvider(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppDatabase get() {
    // Unwrapped, every get() runs the module method and builds a fresh database instance, so
    // Singleton sharing depends on the caller caching this provider.
    return proxyProvideAppDatabase(module, applicationProvider.get());
  }

  public static AppDatabaseProvider create(AppModule module,
                                           Provider<Application> applicationProvider) {
    return new AppDatabaseProvider(module, applicationProvider);
  }

  public static AppDatabase proxyProvideAppDatabase(AppModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideAppDatabase(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
