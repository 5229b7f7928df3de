/*
 * Sets WordService's package-visible fetcher field, either from a provider in injectMembers or
 * directly through the static injectFetcher that DaggerWordComponent calls.
 */
package com.pelravo.android.widget;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WordServiceMembersInjector implements MembersInjector<WordService> {
  private final Provider<QuoteAndWordFetcher> fetcherProvider;

  public WordServiceMembersInjector(Provider<QuoteAndWordFetcher> fetcherProvider) {
    this.fetcherProvider = fetcherProvider;
  }

  @Override
  public void injectMembers(WordService instance) {
    injectFetcher(instance, fetcherProvider.get());
  }

  public static void injectFetcher(WordService instance, QuoteAndWordFetcher fetcher) {
    instance.fetcher = fetcher;
  }
}
