/*
 * Supplies the EventBus from AppModule.provideEventBus, which returns the library's default
 * instance, so every get() yields the same bus; a null result is rejected with a
 * NullPointerException.
 */
package com.pelravo.android.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class EventBusProvider implements Provider<EventBus> {
  private final AppModule module;

  public EventBusProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    return proxyProvideEventBus(module);
  }

  public static EventBusProvider create(AppModule module) {
    return new EventBusProvider(module);
  }

  public static EventBus proxyProvideEventBus(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
