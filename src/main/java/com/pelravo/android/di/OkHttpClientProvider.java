/*
 * Supplies the OkHttpClient from AppModule.provideOkHttpClient, and without an outer cache each
 * get() builds a new client with its own body-level logging interceptor; a null result triggers a
 * NullPointerException.
 */
package com.pelravo.android.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OkHttpClientProvider implements Provider<OkHttpClient> {
  private final AppModule module;

  public OkHttpClientProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return proxyProvideOkHttpClient(module);
  }

  public static OkHttpClientProvider create(AppModule module) {
    return new OkHttpClientProvider(module);
  }

  public static OkHttpClient proxyProvideOkHttpClient(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
