/*
 * Dagger module providing one SearchHistory per component, built from the injected
 * SharedPreferences and Application.
 */
package com.pelravo.android.history;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class HistoryModule {

    @Provides
    @Singleton
    SearchHistory provideSearchHistory(SharedPreferences preferences,Application application){
        return new SearchHistory(preferences,application);
    }
}
