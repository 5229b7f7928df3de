/*
 * Declares a singleton-scoped Dagger component that builds its graph from the app, home, history,
 * popular-words and favorites modules and injects a HomeFragment.
 */
package com.pelravo.android.home;

import com.pelravo.android.di.AppModule;
import com.pelravo.android.favorites.FavoritesModule;
import com.pelravo.android.history.HistoryModule;
import com.pelravo.android.popular.PopularWordsModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, HomeModule.class, HistoryModule.class, PopularWordsModule.class, FavoritesModule.class})
public
interface HomeComponent2 {
    
    void inject(HomeFragment homeFragment);
    
}
