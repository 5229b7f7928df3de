/*
 * Supplies NewTopicFragment's repository: injectMembers takes a ForumRepository from the provider
 * on each call and assigns it straight to the fragment's package-visible field, so that field
 * cannot be private.
 */
package com.pelravo.android.forum;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewTopicFragment_MembersInjector implements MembersInjector<NewTopicFragment> {
  private final Provider<ForumRepository> repositoryProvider;

  public NewTopicFragment_MembersInjector(Provider<ForumRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(NewTopicFragment instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(NewTopicFragment instance, ForumRepository repository) {
    instance.repository = repository;
  }
}
