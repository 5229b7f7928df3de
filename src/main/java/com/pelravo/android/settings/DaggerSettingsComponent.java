/*
 * Builds the object graph for the settings screen and injects it into GeneralSettingsFragment.
 * initialize chains the providers so each one gets those it depends on. Preferences need the
 * application, the API store needs preferences, and Retrofit needs the client and the store. The
 * online service needs Retrofit, and the OfflineDbManager needs preferences, the event bus, the
 * online service and the application. Each provider is wrapped in DoubleCheck, so every object is
 * created once per component and shared.
 */
package com.pelravo.android.settings;

import android.app.Application;
import android.content.SharedPreferences;

import com.pelravo.android.api.OnlineService;
import com.pelravo.android.di.ApiConfigProvider;
import com.pelravo.android.di.AppModule;
import com.pelravo.android.di.ApplicationProvider;
import com.pelravo.android.di.EventBusProvider;
import com.pelravo.android.di.OkHttpClientProvider;
import com.pelravo.android.di.OnlineServiceProvider;
import com.pelravo.android.di.RetrofitProvider;
import com.pelravo.android.di.SharedPreferencesProvider;
import com.pelravo.android.prefs.ApiUrlStore;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

/**
 * These fields are assigned only in initialize and never change after construction.
 */
public final class DaggerSettingsComponent implements SettingsComponent {
  private Provider<Application> applicationProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<EventBus> eventBusProvider;

  private Provider<OkHttpClient> clientProvider;

  private Provider<ApiUrlStore> apiUrlStoreProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<OnlineService> onlineServiceProvider;

  private Provider<OfflineDbManager> settingsManagerProvider;

  private DaggerSettingsComponent(AppModule appModuleParam, SettingsModule settingsModuleParam) {
    initialize(appModuleParam, settingsModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final AppModule appModuleParam,
      final SettingsModule settingsModuleParam) {
    // Order matters: a provider must be assigned before it is passed to a later create call, or
    // that later provider would hold null.
    this.applicationProvider = DoubleCheck.provider(ApplicationProvider.create(appModuleParam));
    this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesProvider.create(appModuleParam, applicationProvider));
    this.eventBusProvider = DoubleCheck.provider(EventBusProvider.create(appModuleParam));
    this.clientProvider = DoubleCheck.provider(OkHttpClientProvider.create(appModuleParam));
    this.apiUrlStoreProvider = DoubleCheck.provider(ApiConfigProvider.create(appModuleParam, sharedPreferencesProvider));
    this.retrofitProvider = DoubleCheck.provider(RetrofitProvider.create(appModuleParam, clientProvider, apiUrlStoreProvider));
    this.onlineServiceProvider = DoubleCheck.provider(OnlineServiceProvider.create(appModuleParam, retrofitProvider));
    this.settingsManagerProvider = DoubleCheck.provider(OfflineDbManagerFactory.create(settingsModuleParam, sharedPreferencesProvider, eventBusProvider, onlineServiceProvider, applicationProvider));
  }

  private GeneralSettingsFragment injectFragmentMembers(GeneralSettingsFragment instance) {
    // Both values come from the cached providers, so every fragment injected by the same component
    // shares one OfflineDbManager and one Application.
    GeneralSettingsFragment_MembersInjector.injectSettingsManager(instance, settingsManagerProvider.get());
    GeneralSettingsFragment_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  @Override
  public void injectFragment(GeneralSettingsFragment fragment) {
    injectFragmentMembers(fragment);
  }

  public static final class Builder {
    private AppModule appModule;

    private SettingsModule settingsModule;

    private Builder() {
    }

    /**
     * appModule is mandatory and is checked here; a missing settingsModule is replaced by a
     * default instance.
     */
    public SettingsComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (settingsModule == null) {
        this.settingsModule = new SettingsModule();
      }
      return new DaggerSettingsComponent(appModule, settingsModule);
    }

    public Builder appModule(AppModule appModule) {
      // Null is rejected at the setter, so the check in build only catches a builder where
      // appModule was never set.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder settingsModule(SettingsModule settingsModule) {
      this.settingsModule = Preconditions.checkNotNull(settingsModule);
      return this;
    }
  }
}
