package com.pelravo.android.vocabulary;

import com.pelravo.android.vocabularyquizz.QuizzApiClient;

import dagger.MembersInjector;

/**
 * Assigns the injected fields directly, which is why those fields are package-private rather than
 * private.
 */
public final class VocabularyFragment_MembersInjector
        implements MembersInjector<VocabularyFragment> {
    public static void injectViewModel(VocabularyFragment instance,
                                       VocabularyRepository viewModel) {
        instance.vocabViewModel = viewModel;
    }

    public static void injectQuizzRepository(VocabularyFragment instance,
                                             QuizzApiClient quizzRepository) {
        instance.quizzRepository = quizzRepository;
    }
}
