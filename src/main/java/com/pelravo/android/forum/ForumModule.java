/*
 * Dagger module that supplies the singleton ForumRepository, building it from the injected event
 * bus and application; it is reached through ForumModuleProvideForumRepositoryFactory.
 */
package com.pelravo.android.forum;

import android.app.Application;

import com.pelravo.android.dao.AppDao;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

@Module
public class ForumModule {

  @Provides
  @Singleton
  public ForumRepository provideForumRepository(EventBus eventBus, Application application,
      AppDao appDao) {
    return new ForumRepository(eventBus,application);
  }
}
