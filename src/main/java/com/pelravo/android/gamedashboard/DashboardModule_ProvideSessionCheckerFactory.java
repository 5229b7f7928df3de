/*
 * Provider that builds a SessionChecker by calling DashboardModule.provideSessionChecker. It holds
 * the module and a provider for each of the four dependencies. The static create method is the way
 * the component makes an instance. The static provideSessionCheckerInstance does the actual call
 * and rejects a null result.
 */
package com.pelravo.android.gamedashboard;

import android.app.Application;

import com.pelravo.android.api.OnlineService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

public final class DashboardModule_ProvideSessionCheckerFactory implements Provider<SessionChecker> {
  private final DashboardModule module;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<OnlineService> onlineServiceProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<Retrofit> retrofitProvider;

  public DashboardModule_ProvideSessionCheckerFactory(DashboardModule module,
      Provider<EventBus> eventBusProvider, Provider<OnlineService> onlineServiceProvider,
      Provider<Application> applicationProvider, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
    this.onlineServiceProvider = onlineServiceProvider;
    this.applicationProvider = applicationProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SessionChecker get() {
    // Each dependency provider is queried on every call, so sharing depends on those providers
    // caching their values. The component passes cached ones.
    return provideSessionCheckerInstance(module, eventBusProvider.get(), onlineServiceProvider.get(), applicationProvider.get(), retrofitProvider.get());
  }

  public static DashboardModule_ProvideSessionCheckerFactory create(DashboardModule module,
      Provider<EventBus> eventBusProvider, Provider<OnlineService> onlineServiceProvider,
      Provider<Application> applicationProvider, Provider<Retrofit> retrofitProvider) {
    return new DashboardModule_ProvideSessionCheckerFactory(module, eventBusProvider, onlineServiceProvider, applicationProvider, retrofitProvider);
  }

  public static SessionChecker provideSessionCheckerInstance(DashboardModule module,
      EventBus eventBus, OnlineService onlineService, Application application,
      Retrofit retrofit) {
    // A null return from the module throws a NullPointerException with this message instead of
    // handing null to the injected activity.
    return Preconditions.checkNotNull(module.provideSessionChecker(eventBus, onlineService, application, retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
