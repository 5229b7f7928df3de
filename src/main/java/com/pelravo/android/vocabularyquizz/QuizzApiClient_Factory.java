package com.pelravo.android.vocabularyquizz;

import android.app.Application;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Builds the quiz client from its two dependencies, pulling each from its provider on every get().
 */
public final class QuizzApiClient_Factory implements Provider<QuizzApiClient> {

  private final QuizzModule module;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<Application> applicationProvider;

  public QuizzApiClient_Factory(
      QuizzModule module,
      Provider<EventBus> eventBusProvider,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
    this.applicationProvider = applicationProvider;
  }

  public static QuizzApiClient_Factory create(
      QuizzModule module,
      Provider<EventBus> eventBusProvider,
      Provider<Application> applicationProvider) {
    return new QuizzApiClient_Factory(module, eventBusProvider, applicationProvider);
  }

  public static QuizzApiClient provideQuizzApiClient(
      QuizzModule instance, EventBus eventBus, Application application) {
    return Preconditions.checkNotNull(
        instance.provideQuizzApiClient(eventBus, application),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * No caching here; the single instance comes from the DoubleCheck wrapper in the component.
   */
  @Override
  public QuizzApiClient get() {
    return provideQuizzApiClient(module, eventBusProvider.get(), applicationProvider.get());
  }
}
