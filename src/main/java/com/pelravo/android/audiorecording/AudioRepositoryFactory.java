/*
 * Provider that builds an AudioRepository through AudioModule. It keeps the module and the three
 * dependency providers given to the constructor or to create, and get passes one value from each
 * provider to the module's provideAudioRepository method.
 */
package com.pelravo.android.audiorecording;

import android.app.Application;

import com.pelravo.android.dao.AppDao;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AudioRepositoryFactory implements Provider {
  private final AudioModule module;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AppDao> appPreferencesProvider;

  public AudioRepositoryFactory(AudioModule module, Provider<EventBus> eventBusProvider,
      Provider<Application> applicationProvider, Provider<AppDao> appPreferencesProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
    this.applicationProvider = applicationProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  public static AudioRepositoryFactory create(AudioModule module,
      Provider<EventBus> eventBusProvider, Provider<Application> applicationProvider,
      Provider<AppDao> appPreferencesProvider) {
    return new AudioRepositoryFactory(module, eventBusProvider, applicationProvider,
        appPreferencesProvider);
  }

  /**
   * A null from the module method fails in checkNotNull with the given message instead of being
   * returned.
   */
  public static AudioRepository provideAudioRepository(AudioModule instance, EventBus eventBus,
      Application application, AppDao appPreferences) {
    return Preconditions.checkNotNull(
        instance.provideAudioRepository(eventBus, application, appPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call pulls fresh values from the three providers and builds a new AudioRepository; no
   * instance is cached here.
   */
  @Override
  public AudioRepository get() {
    return provideAudioRepository(module, eventBusProvider.get(), applicationProvider.get(),
        appPreferencesProvider.get());
  }
}
