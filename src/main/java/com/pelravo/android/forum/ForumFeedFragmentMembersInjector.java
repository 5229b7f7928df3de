/*
 * Assigns a ForumRepository to ForumFeedFragment's public forumRepository field, either from the
 * held provider or directly through the static overload that ForumComponentImpl calls in
 * injectFeedFragment.
 */
package com.pelravo.android.forum;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForumFeedFragmentMembersInjector implements MembersInjector<ForumFeedFragment> {
  private final Provider<ForumRepository> forumRepositoryProvider;

  public ForumFeedFragmentMembersInjector(Provider<ForumRepository> forumRepositoryProvider) {
    this.forumRepositoryProvider = forumRepositoryProvider;
  }

  @Override
  public void injectMembers(ForumFeedFragment instance) {
    injectMembers(instance, forumRepositoryProvider.get());
  }

  public static void injectMembers(
      ForumFeedFragment instance, ForumRepository forumRepository) {
    instance.forumRepository = forumRepository;
  }
}
