/*
 * Writes a FavoritesManager into AddToFavDialog's package-visible favorites field. injectMembers
 * takes a value from the provider on each call, and injectFavorites lets a caller assign one it
 * already holds.
 */
package com.pelravo.android.home;

import com.pelravo.android.favorites.FavoritesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddToFavDialogMembersInjector implements MembersInjector<AddToFavDialog> {
  private final Provider<FavoritesManager> favoritesProvider;

  public AddToFavDialogMembersInjector(Provider<FavoritesManager> favoritesProvider) {
    this.favoritesProvider = favoritesProvider;
  }

  @Override
  public void injectMembers(AddToFavDialog instance) {
    injectFavorites(instance, favoritesProvider.get());
  }

  public static void injectFavorites(AddToFavDialog instance, FavoritesManager favorites) {
    instance.favorites = favorites;
  }
}
