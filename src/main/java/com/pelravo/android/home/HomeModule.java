/*
 * Dagger module that builds DailyQuotePresenter from the event bus, OnlineService and AppDao;
 * @Singleton lets the component reuse one presenter instance.
 */
package com.pelravo.android.home;

import com.pelravo.android.api.OnlineService;
import com.pelravo.android.dao.AppDao;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

@Module
public class HomeModule {

    @Provides
    @Singleton
    DailyQuotePresenter provideQuoteRepo(EventBus eventBus,
                                         OnlineService service,
                                         AppDao dao) {
        return new DailyQuotePresenter(eventBus, service, dao);
    }
}
