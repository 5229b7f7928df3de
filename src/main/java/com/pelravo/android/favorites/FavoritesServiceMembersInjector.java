/*
 * Dagger members injector that sets FavoriteService's favoritesManager field, calling get() on the
 * provider each time injectMembers runs; the static injectRepository writes the field directly.
 */
package com.pelravo.android.favorites;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoritesServiceMembersInjector
  implements MembersInjector<FavoriteService> {
  private final Provider<FavoritesManager> favoritesManagerProvider;

  public FavoritesServiceMembersInjector(Provider<FavoritesManager> favoritesManagerProvider) {
    this.favoritesManagerProvider = favoritesManagerProvider;
  }

  @Override
  public void injectMembers(FavoriteService instance) {
    injectRepository(instance, favoritesManagerProvider.get());
  }


  public static void injectRepository(FavoriteService instance, FavoritesManager favoritesManager) {
    instance.favoritesManager = favoritesManager;
  }
}
