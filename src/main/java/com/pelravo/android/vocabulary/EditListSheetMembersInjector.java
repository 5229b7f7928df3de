/*
 * Fills the repository field of an EditListSheet from a provider, following Dagger's
 * MembersInjector contract.
 */
package com.pelravo.android.vocabulary;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditListSheetMembersInjector
    implements MembersInjector<EditListSheet> {
  private final Provider<VocabularyRepository> vocabRepositoryProvider;

  public EditListSheetMembersInjector(Provider<VocabularyRepository> vocabRepositoryProvider) {
    this.vocabRepositoryProvider = vocabRepositoryProvider;
  }

  @Override
  public void injectMembers(EditListSheet instance) {
    // Asks the provider on every injection; whether the same repository comes back depends on how
    // the provider is bound.
    injectVocabRepository(instance, vocabRepositoryProvider.get());
  }

  public static void injectVocabRepository(
      EditListSheet instance,
      VocabularyRepository vocabRepository) {
    // The field is package-private, which lets this class in the same package assign it directly.
    instance.vocabRepository = vocabRepository;
  }
}
