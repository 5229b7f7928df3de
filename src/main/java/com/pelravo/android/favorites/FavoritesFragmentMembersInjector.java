/*
 * Dagger members injector that fills FavoritesFragment's two @Inject fields, the FavoritesManager
 * and the VocabularyRepository, from their providers. injectMembers calls get() on each provider
 * every time it runs. The static setters write the package-private fields directly, which needs
 * this class to sit in the fragment's package.
 */
package com.pelravo.android.favorites;

import com.pelravo.android.vocabulary.VocabularyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoritesFragmentMembersInjector
  implements MembersInjector<FavoritesFragment> {
  private final Provider<FavoritesManager> favoriteRepositoryProvider;

  private final Provider<VocabularyRepository> vocabularyServerProvider;

  public FavoritesFragmentMembersInjector(Provider<FavoritesManager> favoriteRepositoryProvider, Provider<VocabularyRepository> vocabularyServerProvider) {
    this.favoriteRepositoryProvider = favoriteRepositoryProvider;
    this.vocabularyServerProvider = vocabularyServerProvider;
  }

  @Override
  public void injectMembers(FavoritesFragment instance) {
    injectFavoriteRepository(instance, favoriteRepositoryProvider.get());
    injectVocabularyServer(instance, vocabularyServerProvider.get());
  }



  public static void injectFavoriteRepository(
    FavoritesFragment instance, FavoritesManager favoriteRepository) {
    instance.favoriteRepository = favoriteRepository;
  }

  public static void injectVocabularyServer(
    FavoritesFragment instance, VocabularyRepository vocabularyServer) {
    instance.vocabularyServer = vocabularyServer;
  }
}
