package com.pelravo.android.forum;

import dagger.MembersInjector;

/**
 * Only assigns the field; it does not check for a null repository.
 */
public final class ForumActivityMembersInjector implements MembersInjector<ForumActivity> {
  public static void injectMembers(ForumActivity instance, ForumRepository forumRepository) {
    instance.forumRepository = forumRepository;
  }
}
