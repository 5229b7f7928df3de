/*
 * Dagger provider for PictureGuessRepository that builds it through
 * PictureGuessModule.providePresenter. get() pulls an EventBus and an Application from their
 * providers on every call, then delegates to the static providePresenterInstance, which can also
 * be called without a factory instance.
 */
package com.pelravo.android.di2;

import android.app.Application;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class PictureGuessModule_ProvidePresenterFactory implements Provider<PictureGuessRepository> {
  private final PictureGuessModule module;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<Application> applicationProvider;

  public PictureGuessModule_ProvidePresenterFactory(PictureGuessModule module,
      Provider<EventBus> eventBusProvider, Provider<Application> applicationProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
    this.applicationProvider = applicationProvider;
  }

  public static PictureGuessModule_ProvidePresenterFactory create(PictureGuessModule module,
      Provider<EventBus> eventBusProvider, Provider<Application> applicationProvider) {
    return new PictureGuessModule_ProvidePresenterFactory(module, eventBusProvider, applicationProvider);
  }

  public static PictureGuessRepository providePresenterInstance(PictureGuessModule module,
      EventBus eventBus, Application application) {
    // A null from the module method is rejected with a NullPointerException carrying this message,
    // rather than handed on to the fragment.
    return Preconditions.checkNotNull(module.providePresenter(eventBus, application), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PictureGuessRepository get() {
    return providePresenterInstance(module, eventBusProvider.get(), applicationProvider.get());
  }
}
