/*
 * Supplies the Retrofit from AppModule.provideRetrofit, combining an OkHttpClient and the
 * ApiUrlStore taken from two wrapped providers. The store's URL becomes the base for every request
 * built on that Retrofit, and a null from the module raises a NullPointerException.
 */
package com.pelravo.android.di;

import javax.inject.Provider;

import com.pelravo.android.prefs.ApiUrlStore;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitProvider implements Provider<Retrofit> {
  private final AppModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ApiUrlStore> apiConfigProvider;

  public RetrofitProvider(AppModule module, Provider<OkHttpClient> okHttpClientProvider,
                          Provider<ApiUrlStore> apiConfigProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.apiConfigProvider = apiConfigProvider;
  }

  @Override
  public Retrofit get() {
    // The client is fetched before the URL store, and each call reads the store's URL again, so
    // only a caching wrapper around this provider pins one base URL for the component's life.
    return proxyProvideRetrofit(module, okHttpClientProvider.get(), apiConfigProvider.get());
  }

  public static RetrofitProvider create(AppModule module,
                                        Provider<OkHttpClient> okHttpClientProvider,
                                        Provider<ApiUrlStore> apiConfigProvider) {
    return new RetrofitProvider(module, okHttpClientProvider, apiConfigProvider);
  }

  public static Retrofit proxyProvideRetrofit(AppModule instance, OkHttpClient okHttpClient,
                                              ApiUrlStore apiUrlStore) {
    return Preconditions.checkNotNull(instance.provideRetrofit(okHttpClient, apiUrlStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
