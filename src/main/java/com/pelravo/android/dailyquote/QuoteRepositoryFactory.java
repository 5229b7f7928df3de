/*
 * Produces a QuoteRepository by calling QuoteModule with the current AppDao. DaggerQuoteComponent
 * wraps it in DoubleCheck, so get() here runs once per component.
 */
package com.pelravo.android.dailyquote;

import com.pelravo.android.dao.AppDao;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QuoteRepositoryFactory implements Provider<QuoteRepository> {
  private final QuoteModule module;

  private final Provider<AppDao> dataSourceProvider;

  public QuoteRepositoryFactory(QuoteModule module, Provider<AppDao> dataSourceProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public QuoteRepository get() {
    return proxyProvideQuoteRepository(module, dataSourceProvider.get());
  }

  public static QuoteRepositoryFactory create(QuoteModule module,
      Provider<AppDao> dataSourceProvider) {
    return new QuoteRepositoryFactory(module, dataSourceProvider);
  }

  public static QuoteRepository proxyProvideQuoteRepository(QuoteModule instance,
      AppDao dataSource) {
    // A null result from the module fails at once with a NullPointerException carrying this
    // message, instead of being injected.
    return Preconditions.checkNotNull(instance.provideQuoteRepository(dataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
