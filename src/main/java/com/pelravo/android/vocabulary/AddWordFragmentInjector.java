/*
 * Dagger members injector for AddWordFragment: injectMembers takes a VocabularyRepository from the
 * provider and stores it in the fragment's package-visible repository field through the static
 * setter.
 */
package com.pelravo.android.vocabulary;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddWordFragmentInjector
        implements MembersInjector<AddWordFragment> {
    private final Provider<VocabularyRepository> repositoryProvider;

    public AddWordFragmentInjector(Provider<VocabularyRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public void injectMembers(AddWordFragment instance) {
        injectRepository(instance, repositoryProvider.get());
    }

    /**
     * Writes the field directly, which is why the repository field is not private.
     */
    public static void injectRepository(AddWordFragment instance, VocabularyRepository repository) {
        instance.repository = repository;
    }
}
