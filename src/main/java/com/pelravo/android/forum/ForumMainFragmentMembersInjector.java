/*
 * Assigns a ForumRepository to ForumMainFragment's forumRepository field, either from the held
 * provider or directly through the static overload that ForumComponentImpl calls; the field must
 * stay non-private for this direct assignment.
 */
package com.pelravo.android.forum;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForumMainFragmentMembersInjector implements MembersInjector<ForumMainFragment> {
  private final Provider<ForumRepository> forumRepositoryProvider;

  public ForumMainFragmentMembersInjector(Provider<ForumRepository> forumRepositoryProvider) {
    this.forumRepositoryProvider = forumRepositoryProvider;
  }

  @Override
  public void injectMembers(ForumMainFragment instance) {
    injectMembers(instance, forumRepositoryProvider.get());
  }

  public static void injectMembers(
      ForumMainFragment instance, ForumRepository forumRepository) {
    instance.forumRepository = forumRepository;
  }
}
