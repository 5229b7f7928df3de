package com.pelravo.android.fcm;

import com.pelravo.android.vocabulary.VocabularyRepository;

import dagger.MembersInjector;

/**
 * Sets the injected repository field directly, so that field must stay non-private.
 */
public final class TokenUpdateTask_MembersInjector implements MembersInjector<TokenUpdateTask> {
  public static void injectVocabularyRepository(TokenUpdateTask instance,
      VocabularyRepository vocabularyRepository) {
    instance.vocabularyRepository = vocabularyRepository;
  }
}
