/*
 * Dagger module binding one PopularWordsRepository per singleton-scoped component, built from the
 * shared preferences and search service factory it is given.
 */
package com.pelravo.android.popular;

import android.content.SharedPreferences;

import com.pelravo.android.api.SearchServiceFactory;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class PopularWordsModule {

    @Provides
    @Singleton
    PopularWordsRepository providePopularWordsRepository(SharedPreferences preferences,
                                                         SearchServiceFactory apiClient) {
        return new PopularWordsRepository(preferences, apiClient);
    }
}
