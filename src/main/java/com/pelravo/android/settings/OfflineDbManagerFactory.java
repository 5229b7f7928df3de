/*
 * Supplies OfflineDbManager instances to dependency injection by resolving each dependency from
 * its Provider and calling SettingsModule.provideOfflineDbManager. The constructor and create only
 * store the module and the providers, and all the work happens in get. The static
 * proxyProvideOfflineDbManager is the single path that calls the module method and rejects a null
 * result.
 */
package com.pelravo.android.settings;

import android.app.Application;
import android.content.SharedPreferences;

import com.pelravo.android.api.OnlineService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class OfflineDbManagerFactory implements Provider<OfflineDbManager> {

  private final SettingsModule module;

  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<OnlineService> serviceProvider;

  private final Provider<Application> applicationProvider;

  public OfflineDbManagerFactory(
      SettingsModule module,
      Provider<SharedPreferences> prefsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<OnlineService> serviceProvider,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
    this.eventBusProvider = eventBusProvider;
    this.serviceProvider = serviceProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call fetches current values from all four providers and runs the module method again, so
   * any sharing of instances depends on the providers and scoping around this factory.
   */
  @Override
  public OfflineDbManager get() {
    return proxyProvideOfflineDbManager(
        module,
        prefsProvider.get(),
        eventBusProvider.get(),
        serviceProvider.get(),
        applicationProvider.get());
  }

  public static OfflineDbManagerFactory create(
      SettingsModule module,
      Provider<SharedPreferences> prefsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<OnlineService> serviceProvider,
      Provider<Application> applicationProvider) {
    return new OfflineDbManagerFactory(
        module, prefsProvider, eventBusProvider, serviceProvider, applicationProvider);
  }

  public static OfflineDbManager proxyProvideOfflineDbManager(
      SettingsModule instance,
      SharedPreferences prefs,
      EventBus eventBus,
      OnlineService api,
      Application application) {
    // Throws NullPointerException with this message if the module returns null, since the
    // @Provides method is not marked @Nullable.
    return Preconditions.checkNotNull(
        instance.provideOfflineDbManager(prefs, eventBus, api, application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
