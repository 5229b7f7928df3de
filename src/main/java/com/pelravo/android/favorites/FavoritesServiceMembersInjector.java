package com.pelravo.android.favorites;

import dagger.MembersInjector;

public final class FavoritesServiceMembersInjector
  implements MembersInjector<FavoriteService> {

  /**
   * Sets the manager field of FavoriteService directly.
   */
  public static void injectRepository(FavoriteService instance, FavoritesManager favoritesManager) {
    instance.favoritesManager = favoritesManager;
  }
}
