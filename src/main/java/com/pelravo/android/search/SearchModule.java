/*
 * Provides the SearchManager2 for the component, built from the search service factory and the
 * shared preferences. @Singleton ties one instance to the component's scope.
 */
package com.pelravo.android.search;

import android.content.SharedPreferences;

import com.pelravo.android.api.SearchServiceFactory;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class SearchModule {

    @Provides
    @Singleton
    SearchManager2 provideSearchManager(SearchServiceFactory searchServiceFactory, SharedPreferences preferences) {
        return new SearchManager2(searchServiceFactory, preferences);
    }
}
