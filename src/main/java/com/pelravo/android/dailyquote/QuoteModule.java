/*
 * Dagger module that builds the single QuoteRepository from an AppDao supplied by another module.
 */
package com.pelravo.android.dailyquote;

import com.pelravo.android.dao.AppDao;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class QuoteModule {

    @Provides
    @Singleton
    QuoteRepository provideQuoteRepository(AppDao dataSource) {
        return new QuoteRepository(dataSource);
    }
}
