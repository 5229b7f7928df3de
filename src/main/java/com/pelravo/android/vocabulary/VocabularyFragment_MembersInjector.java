/*
 * Fills VocabularyFragment's two injected fields from their providers, first the
 * VocabularyRepository into vocabViewModel and then the QuizzApiClient into quizzRepository. Each
 * injectMembers call asks each provider once, and the static helpers assign a given value
 * directly.
 */
package com.pelravo.android.vocabulary;

import com.pelravo.android.vocabularyquizz.QuizzApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VocabularyFragment_MembersInjector
        implements MembersInjector<VocabularyFragment> {
    /**
     * Despite its name, this supplies the VocabularyRepository that is stored in vocabViewModel.
     */
    private final Provider<VocabularyRepository> viewModelProvider;

    private final Provider<QuizzApiClient> quizzRepositoryProvider;

    public VocabularyFragment_MembersInjector(Provider<VocabularyRepository> viewModelProvider,
            Provider<QuizzApiClient> quizzRepositoryProvider) {
        this.viewModelProvider = viewModelProvider;
        this.quizzRepositoryProvider = quizzRepositoryProvider;
    }

    @Override
    public void injectMembers(VocabularyFragment instance) {
        injectViewModel(instance, viewModelProvider.get());
        injectQuizzRepository(instance, quizzRepositoryProvider.get());
    }

    /**
     * Static so a repository can be assigned to a fragment without an injector instance.
     */
    public static void injectViewModel(VocabularyFragment instance,
                                       VocabularyRepository viewModel) {
        instance.vocabViewModel = viewModel;
    }

    public static void injectQuizzRepository(VocabularyFragment instance,
                                             QuizzApiClient quizzRepository) {
        instance.quizzRepository = quizzRepository;
    }
}
