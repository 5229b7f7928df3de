/*
 * Supplies TopicThreadFragment's repository: injectMembers takes a ForumRepository from the
 * provider on each call and assigns it to the fragment's package-visible field.
 */
package com.pelravo.android.forum;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopicThreadFragment_MembersInjector implements MembersInjector<TopicThreadFragment> {
  private final Provider<ForumRepository> repositoryProvider;

  public TopicThreadFragment_MembersInjector(Provider<ForumRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(TopicThreadFragment instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(TopicThreadFragment instance, ForumRepository repository) {
    instance.repository = repository;
  }
}
