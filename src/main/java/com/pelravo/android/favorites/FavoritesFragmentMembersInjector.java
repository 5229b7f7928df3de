package com.pelravo.android.favorites;

import com.pelravo.android.vocabulary.VocabularyRepository;

import dagger.MembersInjector;

/**
 * Assigns the two injected fields of FavoritesFragment directly.
 */
public final class FavoritesFragmentMembersInjector
  implements MembersInjector<FavoritesFragment> {


  public static void injectFavoriteRepository(
    FavoritesFragment instance, FavoritesManager favoriteRepository) {
    instance.favoriteRepository = favoriteRepository;
  }

  public static void injectVocabularyServer(
    FavoritesFragment instance, VocabularyRepository vocabularyServer) {
    instance.vocabularyServer = vocabularyServer;
  }
}
