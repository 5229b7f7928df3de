/*
 * Provider that builds SpellBeeRepository through SpellBeeModule. get pulls each of the four
 * dependencies from its own provider and passes them to provideRepository, which calls the module
 * method and rejects a null result. The static create and provideRepository let callers build the
 * factory, or a repository, directly.
 */
package com.pelravo.android.di5;

import android.app.Application;

import com.pelravo.android.api.OnlineService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

public final class SpellBeeModule_ProvideRepositoryFactory implements Provider<SpellBeeRepository> {
  /**
   * Module instance whose provideSpellBeeRepository performs the construction.
   */
  private final SpellBeeModule module;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<OnlineService> onlineServiceProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<Retrofit> retrofitProvider;

  public SpellBeeModule_ProvideRepositoryFactory(SpellBeeModule module,
      Provider<EventBus> eventBusProvider, Provider<OnlineService> onlineServiceProvider,
      Provider<Application> applicationProvider, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
    this.onlineServiceProvider = onlineServiceProvider;
    this.applicationProvider = applicationProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SpellBeeRepository get() {
    // Each call asks every dependency provider for a value; whether the same repository comes back
    // depends on the scoping of the component that uses this factory.
    return provideRepository(module, eventBusProvider.get(), onlineServiceProvider.get(), applicationProvider.get(), retrofitProvider.get());
  }

  public static SpellBeeModule_ProvideRepositoryFactory create(SpellBeeModule module,
      Provider<EventBus> eventBusProvider, Provider<OnlineService> onlineServiceProvider,
      Provider<Application> applicationProvider, Provider<Retrofit> retrofitProvider) {
    return new SpellBeeModule_ProvideRepositoryFactory(module, eventBusProvider, onlineServiceProvider, applicationProvider, retrofitProvider);
  }

  public static SpellBeeRepository provideRepository(SpellBeeModule instance, EventBus eventBus,
      OnlineService onlineService, Application application, Retrofit retrofit) {
    SpellBeeRepository repository = instance.provideSpellBeeRepository(eventBus, onlineService, application, retrofit);
    // A null from the module fails here with this message instead of reaching the injected field.
    Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }
}
