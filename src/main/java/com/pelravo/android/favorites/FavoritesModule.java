/*
 * Dagger module that builds the FavoritesManager from SharedPreferences and the Application, one
 * instance per @Singleton-scoped component.
 */
package com.pelravo.android.favorites;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class FavoritesModule {

  @Provides
  @Singleton
  FavoritesManager provideFavoriteRepository(
    SharedPreferences sp, Application app
  ) {
    return new FavoritesManager(sp, app);
  }
}
