/*
 * Dagger module that builds one QuizSession per component from the preferences and search service
 * factory, so every QuizFragment instance shares the same session state.
 */
package com.pelravo.android.di4;

import android.content.SharedPreferences;

import com.pelravo.android.api.SearchServiceFactory;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class QuizModule {

    @Provides
    @Singleton
    QuizSession provideQuizManager(
            SharedPreferences preferences,
            SearchServiceFactory apiService
    ) {
        return new QuizSession(preferences, apiService);
    }

}
