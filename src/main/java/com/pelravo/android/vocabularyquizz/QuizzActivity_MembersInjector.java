package com.pelravo.android.vocabularyquizz;

import com.pelravo.android.vocabulary.VocabularyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the quiz activity's vocabulary repository and quiz client from their providers.
 */
public final class QuizzActivity_MembersInjector implements MembersInjector<QuizzActivity> {
    private final Provider<VocabularyRepository> vocabRepositoryProvider;

    private final Provider<QuizzApiClient> apiClientProvider;

    public QuizzActivity_MembersInjector(Provider<VocabularyRepository> vocabRepositoryProvider,
                                         Provider<QuizzApiClient> apiClientProvider) {
        this.vocabRepositoryProvider = vocabRepositoryProvider;
        this.apiClientProvider = apiClientProvider;
    }

    @Override
    public void injectMembers(QuizzActivity instance) {
        injectVocabRepository(instance, vocabRepositoryProvider.get());
        injectApiClient(instance, apiClientProvider.get());
    }

    /**
     * Writes the package-visible field directly.
     */
    public static void injectVocabRepository(QuizzActivity instance, VocabularyRepository vocabRepository) {
        instance.vocabRepo = vocabRepository;
    }

    public static void injectApiClient(QuizzActivity instance, QuizzApiClient apiClient) {
        instance.quizRepo = apiClient;
    }
}
