/*
 * Supplies a QuoteAndWordFetcher by pulling the event bus, online service and DAO from their
 * providers and passing them to WordModule.provideFetcher. Each get resolves the three
 * dependencies again and calls the module again, so reuse comes only from the DoubleCheck wrapper
 * the component puts around this factory.
 */
package com.pelravo.android.widget;

import com.pelravo.android.api.OnlineService;
import com.pelravo.android.dao.AppDao;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class WordFetcherFactory implements Provider<QuoteAndWordFetcher> {
  private final WordModule module;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<OnlineService> onlineServiceProvider;

  private final Provider<AppDao> repositoryProvider;

  public WordFetcherFactory(
      WordModule module,
      Provider<EventBus> eventBusProvider,
      Provider<OnlineService> onlineServiceProvider,
      Provider<AppDao> repositoryProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
    this.onlineServiceProvider = onlineServiceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public QuoteAndWordFetcher get() {
    return provideFetcher(
        module, eventBusProvider.get(), onlineServiceProvider.get(), repositoryProvider.get());
  }

  public static WordFetcherFactory create(
      WordModule module,
      Provider<EventBus> eventBusProvider,
      Provider<OnlineService> onlineServiceProvider,
      Provider<AppDao> repositoryProvider) {
    return new WordFetcherFactory(
        module, eventBusProvider, onlineServiceProvider, repositoryProvider);
  }

  public static QuoteAndWordFetcher provideFetcher(
      WordModule module, EventBus eventBus, OnlineService onlineService, AppDao repository) {
    // A null from the module becomes an exception here, because provideFetcher is not marked
    // nullable.
    return Preconditions.checkNotNull(module.provideFetcher(eventBus, onlineService, repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
