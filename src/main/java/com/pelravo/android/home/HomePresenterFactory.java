/*
 * A Provider that builds a DailyQuotePresenter by calling HomeModule.provideQuoteRepo with an
 * EventBus, OnlineService and AppDao, each taken from its own provider. The static create and
 * provideHomePresenter let callers build the provider, or call the module method directly, without
 * writing the wiring themselves. A null result from the module method is turned into an exception
 * rather than passed on.
 */
package com.pelravo.android.home;

import com.pelravo.android.api.OnlineService;
import com.pelravo.android.dao.AppDao;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class HomePresenterFactory implements Provider<DailyQuotePresenter> {
  private final HomeModule module;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<OnlineService> serviceProvider;

  private final Provider<AppDao> repositoryProvider;

  public HomePresenterFactory(HomeModule module, Provider<EventBus> eventBusProvider,
      Provider<OnlineService> serviceProvider, Provider<AppDao> repositoryProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
    this.serviceProvider = serviceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static HomePresenterFactory create(HomeModule module,
      Provider<EventBus> eventBusProvider, Provider<OnlineService> serviceProvider,
      Provider<AppDao> repositoryProvider) {
    return new HomePresenterFactory(module, eventBusProvider, serviceProvider, repositoryProvider);
  }

  public static DailyQuotePresenter provideHomePresenter(HomeModule instance,
      EventBus eventBus, OnlineService service, AppDao repository) {
    // checkNotNull throws NullPointerException with this message if provideQuoteRepo returns null.
    return Preconditions.checkNotNull(instance.provideQuoteRepo(eventBus, service, repository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DailyQuotePresenter get() {
    // No caching here: every get resolves all three dependencies again and calls the module
    // afresh, so a shared presenter depends on the caller wrapping this provider, for example in
    // DoubleCheck.
    return provideHomePresenter(module, eventBusProvider.get(), serviceProvider.get(), repositoryProvider.get());
  }
}
