package com.pelravo.android.home;

import com.pelravo.android.favorites.FavoritesManager;

import dagger.MembersInjector;

/**
 * Sets the favorites field directly, so that field must stay visible within the package.
 */
public final class AddToFavDialogMembersInjector implements MembersInjector<AddToFavDialog> {
  public static void injectFavorites(AddToFavDialog instance, FavoritesManager favorites) {
    instance.favorites = favorites;
  }
}
