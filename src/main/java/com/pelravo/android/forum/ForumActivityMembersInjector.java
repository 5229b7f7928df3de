/*
 * Assigns a ForumRepository to a ForumActivity's forumRepository field, either pulled from the
 * held provider or passed in directly through the static overload that ForumComponentImpl calls.
 */
package com.pelravo.android.forum;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForumActivityMembersInjector implements MembersInjector<ForumActivity> {
  private final Provider<ForumRepository> forumRepositoryProvider;

  public ForumActivityMembersInjector(Provider<ForumRepository> forumRepositoryProvider) {
    this.forumRepositoryProvider = forumRepositoryProvider;
  }

  @Override
  public void injectMembers(ForumActivity instance) {
    injectMembers(instance, forumRepositoryProvider.get());
  }

  public static void injectMembers(ForumActivity instance, ForumRepository forumRepository) {
    instance.forumRepository = forumRepository;
  }
}
