package com.pelravo.android.favorites;

import com.pelravo.android.di.AppModule;
import com.pelravo.android.home.AddToFavDialog;
import com.pelravo.android.vocabulary.VocabularyModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Graph for the favourites screen, the word-of-the-day favourite dialog and the favourites
 * service: the favourites manager, plus the vocabulary repository that syncs the lists with the
 * server.
 */
@Singleton
@Component(modules = {AppModule.class, VocabularyModule.class, FavoritesModule.class})
public interface FavoriteComponent {
    void inject(FavoritesFragment fragment);

    void inject(AddToFavDialog dialog);

    void inject(FavoriteService service);
}
