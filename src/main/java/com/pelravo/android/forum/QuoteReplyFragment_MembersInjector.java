/*
 * Supplies QuoteReplyFragment's repository: injectMembers takes a ForumRepository from the
 * provider on each call and assigns it to the fragment's public field.
 */
package com.pelravo.android.forum;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuoteReplyFragment_MembersInjector implements MembersInjector<QuoteReplyFragment> {
  private final Provider<ForumRepository> repositoryProvider;

  public QuoteReplyFragment_MembersInjector(Provider<ForumRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(QuoteReplyFragment instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(QuoteReplyFragment instance, ForumRepository repository) {
    instance.repository = repository;
  }
}
