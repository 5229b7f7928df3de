/*
 * Implements AntSynComponent by building the provider graph once in the constructor and using it
 * to set the quiz fragment's repository. Every provider is wrapped in DoubleCheck, so each
 * dependency is created on first use and reused for the life of this component. The Builder
 * requires an AppModule and supplies a default AntSynModule when none is given.
 */
package com.pelravo.android.antsyn;

import android.app.Application;
import android.content.SharedPreferences;

import com.pelravo.android.api.OnlineService;
import com.pelravo.android.di.AppModule;
import com.pelravo.android.di.ApiConfigProvider;
import com.pelravo.android.di.ApplicationProvider;
import com.pelravo.android.di.EventBusProvider;
import com.pelravo.android.di.OkHttpClientProvider;
import com.pelravo.android.di.OnlineServiceProvider;
import com.pelravo.android.di.RetrofitProvider;
import com.pelravo.android.di.SharedPreferencesProvider;
import com.pelravo.android.prefs.ApiUrlStore;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerAntSynComponent implements AntSynComponent {
  private Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;

  private Provider<OkHttpClient> okHttpProvider;

  private Provider<SharedPreferences> prefsProvider;

  private Provider<Application> applicationProvider;

  private Provider<ApiUrlStore> apiUrlStoreProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<OnlineService> onlineServiceProvider;

  private Provider<AntSynRepository> repositoryProvider;

  private DaggerAntSynComponent(AppModule appModuleParam, AntSynModule antSynModuleParam) {

    initialize(appModuleParam, antSynModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final AntSynModule antSynModuleParam) {
    this.eventBusProvider =
        DoubleCheck.provider(
            EventBusProvider.create(appModuleParam));
    this.okHttpProvider =
        DoubleCheck.provider(
            OkHttpClientProvider.create(appModuleParam));
    this.applicationProvider = DoubleCheck.provider(ApplicationProvider.create(appModuleParam));
    this.prefsProvider = DoubleCheck.provider(SharedPreferencesProvider.create(appModuleParam, this.applicationProvider));
    Provider provider = DoubleCheck.provider(ApiConfigProvider.create(appModuleParam, this.prefsProvider));
    this.apiUrlStoreProvider = provider;
    this.retrofitProvider = DoubleCheck.provider(RetrofitProvider.create(appModuleParam, this.okHttpProvider, provider));
    Provider provider1 = DoubleCheck.provider(OnlineServiceProvider.create(appModuleParam, this.retrofitProvider));
    this.onlineServiceProvider = provider1;
    this.repositoryProvider = DoubleCheck.provider(AntSynRepositoryFactory.create(antSynModuleParam, this.eventBusProvider, provider1, this.applicationProvider, this.retrofitProvider));
  }

  /**
   * Every fragment injected by one component receives the same cached repository.
   */
  private AntSynQuizFragment injectAntSynQuizFragment(AntSynQuizFragment instance) {
    AntSynQuizInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  @Override
  public void inject(AntSynQuizFragment antSynQuizFragment) {
    injectAntSynQuizFragment(antSynQuizFragment);
  }

  public static final class Builder {
    private AppModule appModule;

    private AntSynModule antSynModule;

    private Builder() {
    }

    public Builder antSynModule(AntSynModule antSynModule) {
      // A null module is rejected at once with a NullPointerException.
      this.antSynModule = Preconditions.checkNotNull(antSynModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * A missing AppModule throws IllegalStateException, while a missing AntSynModule is replaced
     * by a new default one.
     */
    public AntSynComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (antSynModule == null) {
        this.antSynModule = new AntSynModule();
      }
      return new DaggerAntSynComponent(appModule, antSynModule);
    }
  }
}
