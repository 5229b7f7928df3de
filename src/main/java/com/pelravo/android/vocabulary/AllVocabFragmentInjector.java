/*
 * Dagger members injector for AllVocabFragment: injectMembers takes a VocabularyRepository from
 * the provider and assigns it to the fragment's package-visible repository field through the
 * static setter.
 */
package com.pelravo.android.vocabulary;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllVocabFragmentInjector
        implements MembersInjector<AllVocabFragment> {
    private final Provider<VocabularyRepository> repositoryProvider;

    public AllVocabFragmentInjector(Provider<VocabularyRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public void injectMembers(AllVocabFragment instance) {
        injectRepository(instance, repositoryProvider.get());
    }

    /**
     * A direct field write, which is why the repository field is not private.
     */
    public static void injectRepository(AllVocabFragment instance, VocabularyRepository repository) {
      instance.repository = repository;
    }
}
