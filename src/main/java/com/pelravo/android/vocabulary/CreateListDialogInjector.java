/*
 * Dagger members injector for CreateListDialog: injectMembers pulls a VocabularyRepository from
 * the provider and writes it to the dialog's package-visible repository field through the static
 * setter.
 */
package com.pelravo.android.vocabulary;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateListDialogInjector
        implements MembersInjector<CreateListDialog> {
  private final Provider<VocabularyRepository> repositoryProvider;

  public CreateListDialogInjector(Provider<VocabularyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(CreateListDialog instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * A direct field assignment, which needs the field to be non-private.
   */
  public static void injectRepository(CreateListDialog instance, VocabularyRepository repository) {
    instance.repository = repository;
  }
}
