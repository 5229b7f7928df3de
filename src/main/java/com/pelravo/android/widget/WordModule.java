/*
 * Tells the graph how to build the fetcher from its three dependencies; @Singleton makes the
 * component keep one fetcher per component instance.
 */
package com.pelravo.android.widget;

import com.pelravo.android.api.OnlineService;
import com.pelravo.android.dao.AppDao;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

@Module
public class WordModule {
  @Provides
  @Singleton
  QuoteAndWordFetcher provideFetcher(EventBus eventBus, OnlineService onlineService, AppDao repository) {
    return new QuoteAndWordFetcher(eventBus, onlineService, repository);
  }
}
