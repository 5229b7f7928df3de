/*
 * Builds the object graph that gives WordService its QuoteAndWordFetcher. The Builder takes a
 * required AppModule and an optional WordModule. initialize then chains providers so that the
 * fetcher depends on the event bus, the online service and the DAO. The online service comes
 * through Retrofit, OkHttp and the API URL store read from shared preferences, and the DAO comes
 * through the Room database. Every provider is wrapped in DoubleCheck, so each object is created
 * on the first get and then reused for the life of this component instance.
 */
package com.pelravo.android.widget;

import android.app.Application;
import android.content.SharedPreferences;

import com.pelravo.android.api.OnlineService;
import com.pelravo.android.dao.AppDao;
import com.pelravo.android.database.room.AppDatabase;
import com.pelravo.android.di.ApiConfigProvider;
import com.pelravo.android.di.AppDatabaseProvider;
import com.pelravo.android.di.AppModule;
import com.pelravo.android.di.ApplicationProvider;
import com.pelravo.android.di.EventBusProvider;
import com.pelravo.android.di.OkHttpClientProvider;
import com.pelravo.android.di.OnlineServiceProvider;
import com.pelravo.android.di.RetrofitProvider;
import com.pelravo.android.di.SharedPreferencesProvider;
import com.pelravo.android.di.WordDaoProvider;
import com.pelravo.android.prefs.ApiUrlStore;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

public final class DaggerWordComponent implements WordComponent {
  private Provider<Application> applicationProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<ApiUrlStore> apiUrlStoreProvider;

  private Provider<EventBus> eventBusProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<OnlineService> onlineServiceProvider;

  private Provider<AppDatabase> databaseProvider;

  private Provider<AppDao> appDaoProvider;

  private Provider<QuoteAndWordFetcher> fetcherProvider;

  private DaggerWordComponent(AppModule appModule, WordModule widgetModule) {

    initialize(appModule, widgetModule);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is created only after the providers it is handed: sharedPreferencesProvider
   * comes before apiUrlStoreProvider, and both okHttpClientProvider and apiUrlStoreProvider come
   * before retrofitProvider. No object is built here, because DoubleCheck defers creation until
   * the first get.
   */
  private void initialize(final AppModule appModule, final WordModule widgetModule) {
    this.eventBusProvider = DoubleCheck.provider(EventBusProvider.create(appModule));
    this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientProvider.create(appModule));
    this.applicationProvider = DoubleCheck.provider(ApplicationProvider.create(appModule));
    this.sharedPreferencesProvider =
        DoubleCheck.provider(
            SharedPreferencesProvider.create(appModule, applicationProvider));
    this.apiUrlStoreProvider =
        DoubleCheck.provider(
            ApiConfigProvider.create(appModule, sharedPreferencesProvider));
    this.retrofitProvider =
        DoubleCheck.provider(
            RetrofitProvider.create(appModule, okHttpClientProvider, apiUrlStoreProvider));
    this.onlineServiceProvider =
        DoubleCheck.provider(OnlineServiceProvider.create(appModule, retrofitProvider));
    this.databaseProvider =
        DoubleCheck.provider(AppDatabaseProvider.create(appModule, applicationProvider));
    this.appDaoProvider =
        DoubleCheck.provider(WordDaoProvider.create(appModule, databaseProvider));
    this.fetcherProvider =
        DoubleCheck.provider(
            WordFetcherFactory.create(
                widgetModule, eventBusProvider, onlineServiceProvider, appDaoProvider));
  }

  @Override
  public void inject(WordService wordService) {
    injectWordService(wordService);
  }

  private WordService injectWordService(WordService instance) {
    // The first fetcherProvider.get() triggers the whole chain of lazy creations; later injections
    // from this same component receive the same fetcher.
    WordServiceMembersInjector.injectFetcher(instance, fetcherProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppModule appModule;

    private WordModule widgetModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder widgetModule(WordModule widgetModule) {
      this.widgetModule = Preconditions.checkNotNull(widgetModule);
      return this;
    }

    /**
     * appModule must have been set, otherwise checkBuilderRequirement throws. A missing
     * widgetModule is replaced by a new WordModule, which has a no-argument constructor.
     */
    public WordComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (widgetModule == null) {
        this.widgetModule = new WordModule();
      }
      return new DaggerWordComponent(appModule, widgetModule);
    }
  }
}
