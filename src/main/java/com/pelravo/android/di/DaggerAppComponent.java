/*
 * Implements AppComponent by building three cached providers from one AppModule and using them to
 * fill the fields of BaseActivity and MainActivity. A Builder must receive the module before
 * build(), which runs initialize once. Every later injection then reads the same Application,
 * SharedPreferences and FeatureFlags instances.
 */
package com.pelravo.android.di;

import android.app.Application;
import android.content.SharedPreferences;

import com.pelravo.android.BaseActivity;
import com.pelravo.android.BaseActivityMembersInjector;
import com.pelravo.android.FeatureFlags;
import com.pelravo.android.MainActivity;
import com.pelravo.android.MainActivityMembersInjector;
import com.pelravo.android.app.PurchaseModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * These three fields are assigned only in initialize, which the constructor calls, and they stay
   * fixed for the component's life.
   */
  private Provider<Application> applicationProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<FeatureFlags> featureFlagsProvider;

  private DaggerAppComponent(AppModule appModule) {

    initialize(appModule);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final AppModule appModule) {
    // The Application provider is created first because the preferences provider and then the
    // FeatureFlags provider take it as input. DoubleCheck caches the first value of each, so
    // repeated get() calls return one instance per component.
    this.applicationProvider = DoubleCheck.provider(ApplicationProvider.create(appModule));
    this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesProvider.create(appModule, applicationProvider));
    this.featureFlagsProvider = DoubleCheck.provider(AppSessionProvider.create(appModule, applicationProvider, sharedPreferencesProvider));
  }

  @Override
  public void injectBaseActivity(BaseActivity activity) {
    injectBaseActivity2(activity);
  }

  @Override
  public void injectMainActivity(MainActivity activity) {
    injectMainActivity2(activity);
  }

  private BaseActivity injectBaseActivity2(BaseActivity instance) {
    BaseActivityMembersInjector.injectPreferences(instance, sharedPreferencesProvider.get());
    BaseActivityMembersInjector.injectFeatureFlags(instance, featureFlagsProvider.get());
    BaseActivityMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  private MainActivity injectMainActivity2(MainActivity instance) {
    // MainActivity receives the BaseActivity fields first and then its own; each get() returns the
    // cached instance, so both sets of fields point at the same three objects.
    BaseActivityMembersInjector.injectPreferences(instance, sharedPreferencesProvider.get());
    BaseActivityMembersInjector.injectFeatureFlags(instance, featureFlagsProvider.get());
    BaseActivityMembersInjector.injectApplication(instance, applicationProvider.get());
    MainActivityMembersInjector.injectPreferences(instance, sharedPreferencesProvider.get());
    MainActivityMembersInjector.injectFeatureFlags(instance, featureFlagsProvider.get());
    MainActivityMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public Builder setModule(AppModule appModule) {
      // A null module fails here at once with a NullPointerException instead of later in build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder setActivityModule(PurchaseModule purchaseModule) {
      Preconditions.checkNotNull(purchaseModule);
      return this;
    }

    public AppComponent build() {
      // Calling build() before setModule throws an IllegalStateException naming AppModule.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(appModule);
    }
  }
}
