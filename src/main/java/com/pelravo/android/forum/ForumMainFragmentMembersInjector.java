package com.pelravo.android.forum;

import dagger.MembersInjector;

/**
 * Only assigns the repository field, so the fragment has to read it after injection.
 */
public final class ForumMainFragmentMembersInjector implements MembersInjector<ForumMainFragment> {
  public static void injectMembers(
      ForumMainFragment instance, ForumRepository forumRepository) {
    instance.forumRepository = forumRepository;
  }
}
