/*
 * Writes the QuizzApiClient from its provider into VocabDetailsSheet.quizzRepository, asking the
 * provider once per injectMembers call. The static helper assigns a given client directly.
 */
package com.pelravo.android.vocabulary;

import com.pelravo.android.vocabularyquizz.QuizzApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VocabDetailsSheet_MembersInjector implements MembersInjector<VocabDetailsSheet> {
  private final Provider<QuizzApiClient> quizzRepositoryProvider;

  public VocabDetailsSheet_MembersInjector(Provider<QuizzApiClient> quizzRepositoryProvider) {
    this.quizzRepositoryProvider = quizzRepositoryProvider;
  }

  @Override
  public void injectMembers(VocabDetailsSheet instance) {
    injectQuizzRepository(instance, quizzRepositoryProvider.get());
  }

  public static void injectQuizzRepository(VocabDetailsSheet instance,
      QuizzApiClient quizzRepository) {
    instance.quizzRepository = quizzRepository;
  }
}
