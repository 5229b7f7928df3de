package com.pelravo.android.vocabulary;

import android.app.Application;

import com.pelravo.android.dao.AppDao;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

@Module
public class VocabularyModule {
    /**
     * Singleton scope gives one repository per component.
     */
    @Singleton
    @Provides
    VocabularyRepository provideVocabularyRepository(EventBus eventBus, Application application,
                                                     AppDao appDao) {
        return new VocabularyRepository(eventBus, application, appDao);
    }
}
