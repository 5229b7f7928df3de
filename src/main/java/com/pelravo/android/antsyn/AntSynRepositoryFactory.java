/*
 * Provider for AntSynRepository that, on each get, pulls the bus, service, application and
 * Retrofit from their own providers and calls the module's provide method. It builds a new
 * repository on every call, and the component wraps it in DoubleCheck so that only one is kept.
 */
package com.pelravo.android.antsyn;

import android.app.Application;

import com.pelravo.android.api.OnlineService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AntSynRepositoryFactory implements Provider<AntSynRepository> {
  private final AntSynModule module;

  private final Provider<org.greenrobot.eventbus.EventBus> busProvider;

  private final Provider<OnlineService> serviceProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<Retrofit> retrofitProvider;

  public AntSynRepositoryFactory(AntSynModule module,
      Provider<org.greenrobot.eventbus.EventBus> busProvider, Provider<OnlineService> serviceProvider,
      Provider<Application> applicationProvider, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.busProvider = busProvider;
    this.serviceProvider = serviceProvider;
    this.applicationProvider = applicationProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AntSynRepository get() {
    // Dependencies are resolved at get time, not when the factory is constructed.
    return proxyProvideAntSynRepository(module, busProvider.get(), serviceProvider.get(), applicationProvider.get(), retrofitProvider.get());
  }

  /**
   * Static entry point that the component's initialize uses to wire this provider.
   */
  public static AntSynRepositoryFactory create(AntSynModule module,
      Provider<org.greenrobot.eventbus.EventBus> busProvider, Provider<OnlineService> serviceProvider,
      Provider<Application> applicationProvider, Provider<Retrofit> retrofitProvider) {
    return new AntSynRepositoryFactory(module, busProvider, serviceProvider, applicationProvider, retrofitProvider);
  }

  public static AntSynRepository proxyProvideAntSynRepository(AntSynModule instance,
      org.greenrobot.eventbus.EventBus eventBus, OnlineService service, Application application,
      Retrofit retrofit) {
    // A null from the module throws a NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(instance.provideAntSynRepository(eventBus, service, application, retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
