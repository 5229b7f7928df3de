/*
 * Supplies the OnlineService that AppModule.provideOnlineService creates from the Retrofit
 * returned by a wrapped provider, rejecting a null with a NullPointerException.
 */
package com.pelravo.android.di;

import com.pelravo.android.api.OnlineService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class OnlineServiceProvider implements Provider<OnlineService> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public OnlineServiceProvider(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OnlineService get() {
    // The service takes the base URL, client and Gson converter of whichever Retrofit the wrapped
    // provider yields, so caching that provider keeps every service on one configuration.
    return proxyProvideOnlineService(module, retrofitProvider.get());
  }

  public static OnlineServiceProvider create(AppModule module,
                                             Provider<Retrofit> retrofitProvider) {
    return new OnlineServiceProvider(module, retrofitProvider);
  }

  public static OnlineService proxyProvideOnlineService(AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideOnlineService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
