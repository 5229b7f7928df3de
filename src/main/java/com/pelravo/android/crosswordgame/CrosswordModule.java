/*
 * Dagger module that creates the crossword repository from the event bus, the application and the
 * DAO. @Singleton asks for one instance per component; CrosswordComponent2 provides that through
 * DoubleCheck.
 */
package com.pelravo.android.crosswordgame;

import android.app.Application;

import com.pelravo.android.dao.AppDao;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

@Module
public class CrosswordModule {

    @Provides
    @Singleton
    CrosswordRepository provideRepository(EventBus eventBus,
                                    Application application,
                                    AppDao appDao) {
        return new CrosswordRepository(eventBus, application, appDao);
    }
}
