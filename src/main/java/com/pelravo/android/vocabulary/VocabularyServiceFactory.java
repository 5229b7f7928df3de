package com.pelravo.android.vocabulary;

import android.app.Application;

import com.pelravo.android.dao.AppDao;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Builds repositories from the module, pulling each dependency from its provider on every get.
 */
public final class VocabularyServiceFactory implements Provider<VocabularyRepository> {
  private final VocabularyModule module;

  private final Provider<EventBus> busProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AppDao> appDaoProvider;

  public VocabularyServiceFactory(VocabularyModule module, Provider<EventBus> busProvider,
      Provider<Application> applicationProvider, Provider<AppDao> appDaoProvider) {
    this.module = module;
    this.busProvider = busProvider;
    this.applicationProvider = applicationProvider;
    this.appDaoProvider = appDaoProvider;
  }

  @Override
  public VocabularyRepository get() {
    // Scoping is applied by the component, which wraps this factory in DoubleCheck.
    return proxyProvideVocabularyRepository(module, busProvider.get(), applicationProvider.get(), appDaoProvider.get());
  }

  public static VocabularyServiceFactory create(VocabularyModule module,
      Provider<EventBus> busProvider, Provider<Application> applicationProvider,
      Provider<AppDao> appDaoProvider) {
    return new VocabularyServiceFactory(module, busProvider, applicationProvider, appDaoProvider);
  }

  public static VocabularyRepository proxyProvideVocabularyRepository(VocabularyModule instance,
      EventBus eventBus, Application application, AppDao appDao) {
    return Preconditions.checkNotNull(instance.provideVocabularyRepository(eventBus, application, appDao), "Cannot return null from a non-@Nullable @Provides method");
  }
}
