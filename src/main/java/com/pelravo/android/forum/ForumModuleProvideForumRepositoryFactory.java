/*
 * Adapts ForumModule.provideForumRepository to a Provider. get resolves the event bus, application
 * and AppDao providers at call time and passes their values to the module method.
 * ForumComponentImpl wraps this factory in DoubleCheck, so within one component get effectively
 * runs only once.
 */
package com.pelravo.android.forum;

import android.app.Application;

import com.pelravo.android.dao.AppDao;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ForumModuleProvideForumRepositoryFactory implements Provider {
  private final ForumModule module;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AppDao> appDaoProvider;

  public ForumModuleProvideForumRepositoryFactory(
      ForumModule module,
      Provider<EventBus> eventBusProvider,
      Provider<Application> applicationProvider,
      Provider<AppDao> appDaoProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
    this.applicationProvider = applicationProvider;
    this.appDaoProvider = appDaoProvider;
  }

  public static ForumModuleProvideForumRepositoryFactory create(
      ForumModule module,
      Provider<EventBus> eventBusProvider,
      Provider<Application> applicationProvider,
      Provider<AppDao> appDaoProvider) {
    return new ForumModuleProvideForumRepositoryFactory(
        module, eventBusProvider, applicationProvider, appDaoProvider);
  }

  public static ForumRepository provideForumRepository(
      ForumModule instance, EventBus eventBus, Application application, AppDao appDao) {
    ForumRepository provided =
        instance.provideForumRepository(eventBus, application, appDao);
    Preconditions.checkNotNull(
        provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  @Override
  public ForumRepository get() {
    // Each provider's get runs in turn, so each argument is resolved freshly unless its provider
    // is itself memoized.
    return provideForumRepository(
        module, eventBusProvider.get(), applicationProvider.get(), appDaoProvider.get());
  }
}
