/*
 * Wires the dependency graph for DashboardActivity by hand. Each dependency provider is created
 * once, in dependency order, and wrapped so it yields a single shared instance per component. The
 * Builder requires an AppModule, creates default dashboard and registration modules when none are
 * given, and passes all three to the private constructor. inject then resolves the session checker
 * and registration controller and assigns them to the activity.
 */
package com.pelravo.android.gamedashboard;

import android.app.Application;
import android.content.SharedPreferences;

import com.pelravo.android.api.OnlineService;
import com.pelravo.android.di.ApiConfigProvider;
import com.pelravo.android.di.ApplicationProvider;
import com.pelravo.android.di.AppModule;
import com.pelravo.android.di.EventBusProvider;
import com.pelravo.android.di.OkHttpClientProvider;
import com.pelravo.android.di.OnlineServiceProvider;
import com.pelravo.android.di.RetrofitProvider;
import com.pelravo.android.di.SharedPreferencesProvider;
import com.pelravo.android.prefs.ApiUrlStore;
import com.pelravo.android.registration.RegistrationController;
import com.pelravo.android.registration.RegistrationModule;
import com.pelravo.android.registration.RegistrationModuleProvideFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

public final class DashboardComponentImpl implements DashboardComponent {
  private Provider<EventBus> eventBusProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<ApiUrlStore> apiUrlStoreProvider;

  private Provider<OnlineService> onlineServiceProvider;

  private Provider<Application> applicationProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<SessionChecker> sessionCheckerProvider;

  private Provider<RegistrationController> userRepositoryProvider;

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final DashboardModule dashboardModuleParam,
      final RegistrationModule registrationModuleParam) {
    // DoubleCheck caches the first value each provider returns. Every later get on the same
    // component gets the same instance, which is what makes them per-component singletons.
    this.eventBusProvider = DoubleCheck.provider(EventBusProvider.create(appModuleParam));
    this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientProvider.create(appModuleParam));
    this.applicationProvider = DoubleCheck.provider(ApplicationProvider.create(appModuleParam));
    // Providers must be built after the ones they take: shared preferences needs the application,
    // the URL store needs shared preferences, and Retrofit needs both the HTTP client and the URL
    // store.
    this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesProvider.create(appModuleParam, applicationProvider));
    this.apiUrlStoreProvider = DoubleCheck.provider(ApiConfigProvider.create(appModuleParam, sharedPreferencesProvider));
    this.retrofitProvider = DoubleCheck.provider(RetrofitProvider.create(appModuleParam, okHttpClientProvider, apiUrlStoreProvider));
    this.onlineServiceProvider = DoubleCheck.provider(OnlineServiceProvider.create(appModuleParam, retrofitProvider));
    // The session checker and the registration controller share the same cached EventBus and
    // OnlineService instances.
    this.sessionCheckerProvider = DoubleCheck.provider(DashboardModule_ProvideSessionCheckerFactory.create(dashboardModuleParam, eventBusProvider, onlineServiceProvider, applicationProvider, retrofitProvider));
    this.userRepositoryProvider = DoubleCheck.provider(RegistrationModuleProvideFactory.create(registrationModuleParam, eventBusProvider, onlineServiceProvider));
  }

  @Override
  public void inject(DashboardActivity dashboardActivity) {
    injectDashboardActivity(dashboardActivity);
  }

  private DashboardActivity injectDashboardActivity(DashboardActivity instance) {
    DashboardActivityMembersInjector.injectSessionChecker(instance, sessionCheckerProvider.get());
    DashboardActivityMembersInjector.injectUserRepository(instance, userRepositoryProvider.get());
    return instance;
  }

  private DashboardComponentImpl(AppModule appModuleParam, DashboardModule dashboardModuleParam,
      RegistrationModule registrationModuleParam) {
    initialize(appModuleParam, dashboardModuleParam, registrationModuleParam);
  }

  public static final class Builder {
    private DashboardModule dashboardModule;

    private RegistrationModule registrationModule;

    private AppModule appModule;

    private Builder() {
    }

    public DashboardComponent build() {
      // Throws if appModule was never set. The other two modules are optional because they can be
      // constructed with no arguments.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (dashboardModule == null) {
        this.dashboardModule = new DashboardModule();
      }
      if (registrationModule == null) {
        this.registrationModule = new RegistrationModule();
      }
      return new DashboardComponentImpl(appModule, dashboardModule, registrationModule);
    }

    public Builder dashboardModule(DashboardModule dashboardModule) {
      this.dashboardModule = Preconditions.checkNotNull(dashboardModule);
      return this;
    }

    public Builder registrationModule(RegistrationModule registrationModule) {
      this.registrationModule = Preconditions.checkNotNull(registrationModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
