/*
 * Wires the history graph. AppModule supplies the Application and SharedPreferences, HistoryModule
 * builds SearchHistory from both, and inject hands that SearchHistory to a HistoryFragment. The
 * Builder must receive an AppModule before build, while a missing HistoryModule is replaced by a
 * fresh one.
 */
package com.pelravo.android.history;

import android.app.Application;
import android.content.SharedPreferences;

import com.pelravo.android.di.ApplicationProvider;
import com.pelravo.android.di.AppModule;
import com.pelravo.android.di.SharedPreferencesProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerHistoryComponent implements HistoryComponent {
  private Provider<Application> applicationProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<SearchHistory> searchHistoryProvider;

  private DaggerHistoryComponent(AppModule appModuleParam, HistoryModule historyModuleParam) {
    initialize(appModuleParam, historyModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are created in dependency order: the preferences need the application, and the
   * history needs both. Each is wrapped in DoubleCheck, so it builds its value once and returns
   * that same instance afterwards.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final HistoryModule historyModuleParam) {
    this.applicationProvider = DoubleCheck.provider(ApplicationProvider.create(appModuleParam));
    this.sharedPreferencesProvider =
        DoubleCheck.provider(SharedPreferencesProvider.create(appModuleParam, applicationProvider));
    this.searchHistoryProvider =
        DoubleCheck.provider(
            HistoryModule_ProvideSearchHistoryFactory.create(
                historyModuleParam, sharedPreferencesProvider, applicationProvider));
  }

  @Override
  public void inject(HistoryFragment historyFragmentParam) {
    injectHistoryFragment(historyFragmentParam);
  }

  private HistoryFragment injectHistoryFragment(HistoryFragment instance) {
    HistoryFragment_MembersInjector.injectSearchHistory(instance, searchHistoryProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppModule appModule;

    private HistoryModule historyModule;

    private Builder() {}

    public Builder appModule(AppModule appModule) {
      // Rejects null at once with a NullPointerException rather than failing later in build.
      Preconditions.checkNotNull(appModule);
      this.appModule = appModule;
      return this;
    }

    public Builder historyModule(HistoryModule historyModule) {
      Preconditions.checkNotNull(historyModule);
      this.historyModule = historyModule;
      return this;
    }

    public HistoryComponent build() {
      // Throws IllegalStateException when appModule was never set.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (historyModule == null) {
        this.historyModule = new HistoryModule();
      }
      return new DaggerHistoryComponent(appModule, historyModule);
    }
  }
}
