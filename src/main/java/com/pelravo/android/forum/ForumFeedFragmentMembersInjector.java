package com.pelravo.android.forum;

import dagger.MembersInjector;

/**
 * Sets the injected repository field directly; the same cached instance is passed to every screen.
 */
public final class ForumFeedFragmentMembersInjector implements MembersInjector<ForumFeedFragment> {
  public static void injectMembers(
      ForumFeedFragment instance, ForumRepository forumRepository) {
    instance.forumRepository = forumRepository;
  }
}
