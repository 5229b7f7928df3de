package com.pelravo.android.vocabulary;

import dagger.MembersInjector;

public final class CreateListDialogInjector
        implements MembersInjector<CreateListDialog> {
  /**
   * Sets the injected repository field directly, which is why that field is package-private.
   */
  public static void injectRepository(CreateListDialog instance, VocabularyRepository repository) {
    instance.repository = repository;
  }
}
