/*
 * Fills TokenUpdateTask's injected field through Dagger. injectMembers asks the provider for a
 * VocabularyRepository on every call and writes it straight into the task's public field, so that
 * field must stay visible to this class.
 */
package com.pelravo.android.fcm;

import com.pelravo.android.vocabulary.VocabularyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TokenUpdateTask_MembersInjector implements MembersInjector<TokenUpdateTask> {
  private final Provider<VocabularyRepository> vocabularyRepositoryProvider;

  public TokenUpdateTask_MembersInjector(Provider<VocabularyRepository> vocabularyRepositoryProvider) {
    this.vocabularyRepositoryProvider = vocabularyRepositoryProvider;
  }

  @Override
  public void injectMembers(TokenUpdateTask instance) {
    injectVocabularyRepository(instance, vocabularyRepositoryProvider.get());
  }

  public static void injectVocabularyRepository(TokenUpdateTask instance,
      VocabularyRepository vocabularyRepository) {
    instance.vocabularyRepository = vocabularyRepository;
  }
}
