/*
 * Sets QuoteFragment's package-private quoteRepository field. injectMembers fetches a repository
 * from its provider, while the static injectRepository lets a component assign one it already
 * holds.
 */
package com.pelravo.android.dailyquote;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuoteFragment_MembersInjector implements MembersInjector<QuoteFragment> {
  private final Provider<QuoteRepository> repositoryProvider;

  public QuoteFragment_MembersInjector(Provider<QuoteRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(QuoteFragment instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(QuoteFragment instance, QuoteRepository repository) {
    instance.quoteRepository = repository;
  }
}
