package com.pelravo.android.vocabulary;

import com.pelravo.android.favorites.FavoritesManager;
import com.pelravo.android.vocabularyquizz.QuizzApiClient;

import dagger.MembersInjector;

public final class FavoriteVocabFragmentInjector
        implements MembersInjector<FavoriteVocabFragment> {
    /**
     * Static setters assign the injected fields directly, so those fields must stay
     * package-private.
     */
    public static void injectFavorites(FavoriteVocabFragment instance, FavoritesManager favorites) {
      instance.favorites = favorites;
    }

    public static void injectQuizRepository(FavoriteVocabFragment instance, QuizzApiClient quizRepository) {
      instance.quizRepository = quizRepository;
    }

    public static void injectRepository(FavoriteVocabFragment instance, VocabularyRepository repository) {
      instance.repository = repository;
    }
}
