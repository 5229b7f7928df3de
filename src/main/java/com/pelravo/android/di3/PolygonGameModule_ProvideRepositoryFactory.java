/*
 * Dagger factory that builds a PolygonGameManager by pulling the event bus, online service,
 * application and Retrofit from their providers and passing them to the module's
 * provideRepository. It holds only providers and the module, so each get call asks every provider
 * again and calls the module once. Scoping to a single instance, if any, is applied by whatever
 * wraps this factory.
 */
package com.pelravo.android.di3;

import android.app.Application;

import com.pelravo.android.api.OnlineService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

public final class PolygonGameModule_ProvideRepositoryFactory implements Provider<PolygonGameManager> {
  private final PolygonGameModule module;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<OnlineService> onlineServiceProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<Retrofit> retrofitProvider;

  public PolygonGameModule_ProvideRepositoryFactory(
      PolygonGameModule module, Provider<EventBus> eventBusProvider,
      Provider<OnlineService> onlineServiceProvider, Provider<Application> applicationProvider,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
    this.onlineServiceProvider = onlineServiceProvider;
    this.applicationProvider = applicationProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static PolygonGameModule_ProvideRepositoryFactory create(PolygonGameModule module,
      Provider<EventBus> eventBusProvider, Provider<OnlineService> onlineServiceProvider,
      Provider<Application> applicationProvider, Provider<Retrofit> retrofitProvider) {
    return new PolygonGameModule_ProvideRepositoryFactory(module, eventBusProvider, onlineServiceProvider, applicationProvider, retrofitProvider);
  }

  public static PolygonGameManager providePolygonRepository(PolygonGameModule module,
      EventBus eventBus, OnlineService onlineService, Application application, Retrofit retrofit) {
    // Fails with a NullPointerException carrying this message if the module method returns null,
    // because provideRepository is not marked @Nullable.
    return Preconditions.checkNotNull(module.provideRepository(eventBus, onlineService, application, retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PolygonGameManager get() {
    // Each dependency is fetched at call time, not at construction, so the providers' own scoping
    // decides whether the same objects are reused.
    return providePolygonRepository(module, eventBusProvider.get(), onlineServiceProvider.get(), applicationProvider.get(), retrofitProvider.get());
  }
}
