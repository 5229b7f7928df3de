package com.pelravo.android.vocabulary;

import com.pelravo.android.vocabularyquizz.QuizzApiClient;

import dagger.MembersInjector;

public final class VocabDetailsSheet_MembersInjector implements MembersInjector<VocabDetailsSheet> {
  /**
   * Sets the package-visible field directly; it is called by the quiz component's injection.
   */
  public static void injectQuizzRepository(VocabDetailsSheet instance,
      QuizzApiClient quizzRepository) {
    instance.quizzRepository = quizzRepository;
  }
}
