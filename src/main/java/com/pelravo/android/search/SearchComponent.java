/*
 * Declares the singleton search component, assembled from the app, search, history and favorites
 * modules. It has one injection entry point each for the base search fragment and the two search
 * activities.
 */
package com.pelravo.android.search;

import com.pelravo.android.di.AppModule;
import com.pelravo.android.favorites.FavoritesModule;
import com.pelravo.android.history.HistoryModule;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {AppModule.class, SearchModule.class, HistoryModule.class, FavoritesModule.class})
@Singleton
public interface SearchComponent {
  void injectBaseFragment(BaseSearchFragment instance);

  void injectSearchActivity(SearchActivity instance);

  void injectSearchResultActivity(SearchResultActivity instance);
}
