/*
 * Dagger members injector for FavoriteVocabFragment. It holds three providers and, in
 * injectMembers, takes one instance from each and writes it to the matching package-visible field
 * through static setters.
 */
package com.pelravo.android.vocabulary;

import com.pelravo.android.favorites.FavoritesManager;
import com.pelravo.android.vocabularyquizz.QuizzApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoriteVocabFragmentInjector
        implements MembersInjector<FavoriteVocabFragment> {
    /**
     * Each provider is queried once per injectMembers call.
     */
    private final Provider<FavoritesManager> favoritesProvider;

    private final Provider<VocabularyRepository> repositoryProvider;

    private final Provider<QuizzApiClient> quizRepositoryProvider;

    public FavoriteVocabFragmentInjector(Provider<FavoritesManager> favoritesProvider,
            Provider<VocabularyRepository> repositoryProvider,
            Provider<QuizzApiClient> quizRepositoryProvider) {
        this.favoritesProvider = favoritesProvider;
        this.repositoryProvider = repositoryProvider;
        this.quizRepositoryProvider = quizRepositoryProvider;
    }

    @Override
    public void injectMembers(FavoriteVocabFragment instance) {
        // Favorites is written first, then the repository, then the quiz client. No setter reads
        // another field, so this order carries no dependency.
        injectFavorites(instance, favoritesProvider.get());
        injectRepository(instance, repositoryProvider.get());
        injectQuizRepository(instance, quizRepositoryProvider.get());
    }

    /**
     * A direct field write, so the field must not be private.
     */
    public static void injectFavorites(FavoriteVocabFragment instance, FavoritesManager favorites) {
      instance.favorites = favorites;
    }

    /**
     * Stores the quiz API client under the fragment's quizRepository field.
     */
    public static void injectQuizRepository(FavoriteVocabFragment instance, QuizzApiClient quizRepository) {
      instance.quizRepository = quizRepository;
    }

    /**
     * Stores the shared VocabularyRepository.
     */
    public static void injectRepository(FavoriteVocabFragment instance, VocabularyRepository repository) {
      instance.repository = repository;
    }
}
