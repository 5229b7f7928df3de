/*
 * Dagger-built implementation of BrowseComponent that wires a provider graph from AppModule and
 * BrowseModule and uses it to inject the fragment and the adapter. initialize creates each
 * provider once, in dependency order, and wraps every one in DoubleCheck so that each binding is
 * created once per component and then reused. Both inject methods draw from the same
 * BrowseController provider, so the fragment and the adapter share one controller. Instances come
 * only from Builder.
 */
package com.pelravo.android.browse;

import android.app.Application;
import android.content.SharedPreferences;

import com.pelravo.android.api.OnlineService;
import com.pelravo.android.browse.adapter.BrowseAdapter;
import com.pelravo.android.browse.adapter.BrowseAdapterMembersInjector;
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

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

public final class DaggerBrowseComponent implements BrowseComponent {
  private Provider<EventBus> eventBusProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Application> applicationProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<ApiUrlStore> apiUrlStoreProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<OnlineService> onlineServiceProvider;

  private Provider<BrowseController> browsePresenterProvider;

  private DaggerBrowseComponent(AppModule appModuleParam, BrowseModule browseModuleParam) {

    initialize(appModuleParam, browseModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order matters because each provider is built from ones created on earlier lines. For
   * example, Retrofit needs the OkHttpClient and ApiUrlStore providers, and ApiUrlStore needs
   * SharedPreferences, which needs the Application. Moving a line above its inputs would pass null
   * providers.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final BrowseModule browseModuleParam) {
    this.eventBusProvider = DoubleCheck.provider(EventBusProvider.create(appModuleParam));
    this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientProvider.create(appModuleParam));
    this.applicationProvider = DoubleCheck.provider(ApplicationProvider.create(appModuleParam));
    this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesProvider.create(appModuleParam, applicationProvider));
    this.apiUrlStoreProvider = DoubleCheck.provider(ApiConfigProvider.create(appModuleParam, sharedPreferencesProvider));
    this.retrofitProvider = DoubleCheck.provider(RetrofitProvider.create(appModuleParam, okHttpClientProvider, apiUrlStoreProvider));
    this.onlineServiceProvider = DoubleCheck.provider(OnlineServiceProvider.create(appModuleParam, retrofitProvider));
    this.browsePresenterProvider = DoubleCheck.provider(BrowseModule_ProvidePresenterFactory.create(browseModuleParam, eventBusProvider, onlineServiceProvider));
  }

  @Override
  public void injectBrowseFragment(BrowseFragment browseFragment) {
    injectBrowseFragment2(browseFragment);
  }

  @Override
  public void injectBrowseAdapter(BrowseAdapter browseAdapter) {
    injectBrowseAdapter2(browseAdapter);
  }

  /**
   * Sets the fragment's presenter field. The caller ignores the returned instance.
   */
  private BrowseFragment injectBrowseFragment2(BrowseFragment instance) {
    BrowseFragment_MembersInjector.injectPresenter(instance, browsePresenterProvider.get());
    return instance;
  }

  /**
   * Gives the adapter the same controller through its wordLoader injector.
   */
  private BrowseAdapter injectBrowseAdapter2(BrowseAdapter instance) {
    BrowseAdapterMembersInjector.injectWordLoader(instance, browsePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppModule appModule;

    private BrowseModule browseModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // checkNotNull makes a null module fail here, when it is set, rather than later at build.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder browseModule(BrowseModule browseModule) {
      this.browseModule = Preconditions.checkNotNull(browseModule);
      return this;
    }

    public BrowseComponent build() {
      // build fails if appModule was never set, while browseModule falls back to a new instance.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (browseModule == null) {
        this.browseModule = new BrowseModule();
      }
      return new DaggerBrowseComponent(appModule, browseModule);
    }
  }
}
