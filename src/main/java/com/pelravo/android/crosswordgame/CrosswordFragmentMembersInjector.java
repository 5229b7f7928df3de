package com.pelravo.android.crosswordgame;

import dagger.MembersInjector;

/**
 * Sets the injected repository field on a CrosswordFragment.
 */
public final class CrosswordFragmentMembersInjector
    implements MembersInjector<CrosswordFragment> {

  public static void injectRepository(
      CrosswordFragment instance, CrosswordRepository repository) {
    instance.repository = repository;
  }
}
