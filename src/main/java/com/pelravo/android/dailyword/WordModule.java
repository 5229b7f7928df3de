/*
 * Dagger module that builds the singleton WordRepository from the app DAO.
 */
package com.pelravo.android.dailyword;

import com.pelravo.android.dao.AppDao;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class WordModule {
    @Provides
    @Singleton
    WordRepository provideWordRepository(AppDao wordDao) {
        return new WordRepository(wordDao);
    }
}
