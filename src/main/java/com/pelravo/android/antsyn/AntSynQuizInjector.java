package com.pelravo.android.antsyn;

import dagger.MembersInjector;

public final class AntSynQuizInjector implements MembersInjector<AntSynQuizFragment> {
  /**
   * Assigns the field directly, so it must be visible to this class.
   */
  public static void injectRepository(AntSynQuizFragment instance, AntSynRepository repository) {
    instance.repository = repository;
  }
}
