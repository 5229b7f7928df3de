/*
 * Adapts QuizModule.provideQuizManager into a Provider of QuizSession. It keeps the module and the
 * two dependency providers, and resolves both providers freshly on each get. A null return from
 * the module is rejected by Preconditions.checkNotNull with the given message rather than passed
 * on. The static create method and the static proxy offer the same construction and checked call
 * without building or holding an instance.
 */
package com.pelravo.android.di4;

import android.content.SharedPreferences;

import com.pelravo.android.api.SearchServiceFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QuizModuleProvideFactory implements Provider<QuizSession> {
  private final QuizModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<SearchServiceFactory> apiServiceProvider;

  public QuizModuleProvideFactory(QuizModule module, Provider<SharedPreferences> preferencesProvider,
      Provider<SearchServiceFactory> apiServiceProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public QuizSession get() {
    return Preconditions.checkNotNull(
        module.provideQuizManager(preferencesProvider.get(), apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor, kept as a static entry point for wiring code.
   */
  public static QuizModuleProvideFactory create(QuizModule module,
      Provider<SharedPreferences> preferencesProvider,
      Provider<SearchServiceFactory> apiServiceProvider) {
    return new QuizModuleProvideFactory(module, preferencesProvider, apiServiceProvider);
  }

  /** Proxies {@link QuizModule#provideQuizManager(SharedPreferences, SearchServiceFactory)}. */
  public static QuizSession provideQuizManager(QuizModule instance,
      SharedPreferences preferences, SearchServiceFactory apiService) {
    // Applies the same null check as get, for callers that already hold concrete dependencies
    // instead of providers.
    return Preconditions.checkNotNull(
        instance.provideQuizManager(preferences, apiService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
