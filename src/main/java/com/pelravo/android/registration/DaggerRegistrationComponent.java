/*
 * Builds the registration object graph and injects one RegistrationController into the login
 * session checker and the login and registration fragments. The Builder requires an AppModule and
 * creates a RegistrationModule if none is given. initialize wires providers in dependency order.
 * Shared preferences come from the application, and the API URL store from those preferences.
 * Retrofit comes from the OkHttp client and the URL store, the online service from Retrofit, and
 * the controller from the event bus and the online service.
 */
package com.pelravo.android.registration;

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

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

/**
 * Every provider is wrapped by DoubleCheck.provider, so each dependency is created once per component and
 * then shared.
 */
public final class DaggerRegistrationComponent implements RegistrationComponent {
  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Application> applicationProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<ApiUrlStore> apiUrlStoreProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<OnlineService> onlineServiceProvider;

  private Provider<EventBus> eventBusProvider;

  private Provider<RegistrationController> repositoryProvider;

  /**
   * Private, so instances come only from Builder.build().
   */
  private DaggerRegistrationComponent(AppModule appModuleParam,
      RegistrationModule registrationModuleParam) {
    initialize(appModuleParam, registrationModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final AppModule appModuleParam,
      final RegistrationModule registrationModuleParam) {
    // Each provider must exist before any later line that takes it as an argument. For example,
    // applicationProvider feeds sharedPreferencesProvider. Moving a line above its inputs would
    // pass a null provider into create.
    this.eventBusProvider = DoubleCheck.provider(EventBusProvider.create(appModuleParam));
    this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientProvider.create(appModuleParam));
    this.applicationProvider = DoubleCheck.provider(ApplicationProvider.create(appModuleParam));
    this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesProvider.create(appModuleParam, applicationProvider));
    this.apiUrlStoreProvider = DoubleCheck.provider(ApiConfigProvider.create(appModuleParam, sharedPreferencesProvider));
    this.retrofitProvider = DoubleCheck.provider(RetrofitProvider.create(appModuleParam, okHttpClientProvider, apiUrlStoreProvider));
    this.onlineServiceProvider = DoubleCheck.provider(OnlineServiceProvider.create(appModuleParam, retrofitProvider));
    // The controller is wrapped in DoubleCheck, so every object injected by one component gets the
    // same RegistrationController.
    this.repositoryProvider = DoubleCheck.provider(RegistrationModuleProvideFactory.create(registrationModuleParam, eventBusProvider, onlineServiceProvider));
  }

  @Override
  public void injectRegistrationActivity(RegistrationActivity registrationActivity) {
  }

  @Override
  public void injectLoginSession(LoginSessionChecker loginSessionChecker) {
    injectLoginSessionChecker(loginSessionChecker);
  }

  @Override
  public void injectLoginFragment(LoginFragment loginFragment) {
    injectLoginFragment2(loginFragment);
  }

  @Override
  public void injectRegisterFragment(RegistrationFragment2 registrationFragment) {
    injectRegistrationFragment2(registrationFragment);
  }

  private LoginSessionChecker injectLoginSessionChecker(LoginSessionChecker instance) {
    LoginSessionCheckerMembersInjector.injectPresenter(instance, repositoryProvider.get());
    return instance;
  }

  private LoginFragment injectLoginFragment2(LoginFragment instance) {
    // The login fragment receives the controller twice. One copy goes into its inherited
    // repository field, since injectRepository takes a RegistrationFragment. The other goes
    // through its own presenter injector. Both get() calls return the same instance.
    RegistrationFragmentInjector.injectRepository(instance, repositoryProvider.get());
    LoginFragmentMembersInjector.injectPresenter(instance, repositoryProvider.get());
    return instance;
  }

  private RegistrationFragment2 injectRegistrationFragment2(RegistrationFragment2 instance) {
    // Same double injection as for the login fragment: the inherited repository field and the
    // fragment's own controller field end up holding one shared instance.
    RegistrationFragmentInjector.injectRepository(instance, repositoryProvider.get());
    RegistrationFragmentMembersInjector.injectRegistrationController(instance, repositoryProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppModule appModule;

    private RegistrationModule registrationModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // A null module throws NullPointerException here, when it is set, not later in build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder registrationModule(RegistrationModule registrationModule) {
      this.registrationModule = Preconditions.checkNotNull(registrationModule);
      return this;
    }

    public RegistrationComponent build() {
      // Throws IllegalStateException if appModule was never set.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // registrationModule is optional; a default one is created here.
      if (registrationModule == null) {
        this.registrationModule = new RegistrationModule();
      }
      return new DaggerRegistrationComponent(appModule, registrationModule);
    }
  }
}
