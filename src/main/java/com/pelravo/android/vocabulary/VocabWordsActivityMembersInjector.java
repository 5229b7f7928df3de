/*
 * Fills the repository field of a VocabWordsActivity from a provider, following Dagger's
 * MembersInjector contract.
 */
package com.pelravo.android.vocabulary;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VocabWordsActivityMembersInjector
    implements MembersInjector<VocabWordsActivity> {
  private final Provider<VocabularyRepository> vocabRepositoryProvider;

  public VocabWordsActivityMembersInjector(Provider<VocabularyRepository> vocabRepositoryProvider) {
    this.vocabRepositoryProvider = vocabRepositoryProvider;
  }

  @Override
  public void injectMembers(VocabWordsActivity instance) {
    // Asks the provider on every injection; whether instances are shared depends on the provider's
    // binding.
    injectVocabRepository(instance, vocabRepositoryProvider.get());
  }

  public static void injectVocabRepository(
      VocabWordsActivity instance,
      VocabularyRepository vocabRepository) {
    // A direct assignment, so the activity's field must stay visible within this package.
    instance.vocabRepository = vocabRepository;
  }
}
