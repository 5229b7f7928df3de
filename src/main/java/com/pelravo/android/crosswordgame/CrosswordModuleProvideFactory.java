/*
 * Provider that builds a CrosswordRepository by calling CrosswordModule.provideRepository with the
 * event bus, application and DAO pulled from its providers. It caches nothing: every get() creates
 * a new repository. Sharing comes from the DoubleCheck wrapper in CrosswordComponent2.
 */
package com.pelravo.android.crosswordgame;

import android.app.Application;

import com.pelravo.android.dao.AppDao;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class CrosswordModuleProvideFactory implements Provider<CrosswordRepository> {

  private final CrosswordModule module;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AppDao> utilsProvider;

  public CrosswordModuleProvideFactory(
      CrosswordModule module,
      Provider<EventBus> eventBusProvider,
      Provider<Application> applicationProvider,
      Provider<AppDao> utilsProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
    this.applicationProvider = applicationProvider;
    this.utilsProvider = utilsProvider;
  }

  public static CrosswordModuleProvideFactory create(
      CrosswordModule module,
      Provider<EventBus> eventBusProvider,
      Provider<Application> applicationProvider,
      Provider<AppDao> utilsProvider) {
    return new CrosswordModuleProvideFactory(
        module, eventBusProvider, applicationProvider, utilsProvider);
  }

  public static CrosswordRepository provideRepository(
      CrosswordModule instance,
      EventBus eventBus,
      Application application,
      AppDao appDao) {
    // Turns a null from the module into an immediate exception carrying this message, rather than
    // letting a null repository be injected.
    return Preconditions.checkNotNull(
        instance.provideRepository(eventBus, application, appDao),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CrosswordRepository get() {
    // Each call pulls fresh values from all three providers. Memoized providers, such as those in
    // CrosswordComponent2, return the same objects every time.
    return provideRepository(
        module, eventBusProvider.get(), applicationProvider.get(), utilsProvider.get());
  }
}
