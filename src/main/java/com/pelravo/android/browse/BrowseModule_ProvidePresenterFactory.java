/*
 * Dagger provider for the BrowseController binding. Each call to get pulls an EventBus and an
 * OnlineService from their providers and passes them to BrowseModule.providePresenter through
 * proxyProvidePresenter.
 */
package com.pelravo.android.browse;

import com.pelravo.android.api.OnlineService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BrowseModule_ProvidePresenterFactory implements Provider<BrowseController> {
  private final BrowseModule module;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<OnlineService> onlineServiceProvider;

  public BrowseModule_ProvidePresenterFactory(BrowseModule module,
      Provider<EventBus> eventBusProvider, Provider<OnlineService> onlineServiceProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
    this.onlineServiceProvider = onlineServiceProvider;
  }

  // Builds a new controller on every call. Reuse of one instance comes only from the DoubleCheck
  // wrapper that the component puts around this factory.
  @Override
  public BrowseController get() {
    return proxyProvidePresenter(module, eventBusProvider.get(), onlineServiceProvider.get());
  }

  public static BrowseModule_ProvidePresenterFactory create(BrowseModule module,
      Provider<EventBus> eventBusProvider, Provider<OnlineService> onlineServiceProvider) {
    return new BrowseModule_ProvidePresenterFactory(module, eventBusProvider, onlineServiceProvider);
  }

  public static BrowseController proxyProvidePresenter(BrowseModule instance, EventBus eventBus,
      OnlineService onlineService) {
    // If providePresenter returns null, this throws with the given message instead of injecting
    // null.
    return Preconditions.checkNotNull(instance.providePresenter(eventBus, onlineService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
