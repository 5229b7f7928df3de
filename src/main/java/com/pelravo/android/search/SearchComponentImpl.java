/*
 * Wires the search object graph. initialize builds one DoubleCheck provider per binding in
 * dependency order, and the inject methods copy objects from those providers into fragments and
 * activities through the members injectors' static setters. Every provider is wrapped in
 * DoubleCheck, so each binding is created once per component, on its first get(). As a result, all
 * fragments and activities injected by one component share the same SearchManager2, preferences
 * and history. Instances are made only through the builder, which requires an AppModule and
 * supplies default instances of the other three modules.
 */
package com.pelravo.android.search;

import android.app.Application;
import android.content.SharedPreferences;

import com.pelravo.android.BaseActivityMembersInjector;
import com.pelravo.android.FeatureFlags;
import com.pelravo.android.api.OnlineService;
import com.pelravo.android.api.SearchServiceFactory;
import com.pelravo.android.database.sqlite.SqliteService;
import com.pelravo.android.di.ApiConfigProvider;
import com.pelravo.android.di.ApplicationProvider;
import com.pelravo.android.di.AppModule;
import com.pelravo.android.di.AppSessionProvider;
import com.pelravo.android.di.EventBusProvider;
import com.pelravo.android.di.OkHttpClientProvider;
import com.pelravo.android.di.OnlineServiceProvider;
import com.pelravo.android.di.RetrofitProvider;
import com.pelravo.android.di.SharedPreferencesProvider;
import com.pelravo.android.di.SqliteServiceProvider;
import com.pelravo.android.di.WordRepositoryProvider;
import com.pelravo.android.favorites.FavoritesManager;
import com.pelravo.android.favorites.FavoritesModule;
import com.pelravo.android.favorites.FavoritesModuleRepositoryProvider;
import com.pelravo.android.history.HistoryModule;
import com.pelravo.android.history.HistoryModule_ProvideSearchHistoryFactory;
import com.pelravo.android.history.SearchHistory;
import com.pelravo.android.prefs.ApiUrlStore;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

public final class SearchComponentImpl implements SearchComponent {

  private Provider<Application> applicationProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<FeatureFlags> featureFlagsProvider;

  private Provider<SqliteService> sqliteServiceProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<ApiUrlStore> apiUrlStoreProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<OnlineService> onlineServiceProvider;

  private Provider<EventBus> eventBusProvider;

  private Provider<SearchServiceFactory> searchServiceFactoryProvider;

  private Provider<SearchManager2> searchManagerProvider;

  private Provider<SearchHistory> searchHistoryProvider;

  private Provider<FavoritesManager> favoritesManagerProvider;

  /**
   * Private, so every instance passes through the builder's checks first.
   */
  private SearchComponentImpl(AppModule appModuleParam, SearchModule searchModuleParam, HistoryModule historyModuleParam, FavoritesModule favoritesModuleParam) {
    initialize(appModuleParam, searchModuleParam, historyModuleParam, favoritesModuleParam);
  }

  public static SearchComponentBuilder builder() {
    return new SearchComponentBuilder();
  }

  /**
   * Each provider must be assigned before any binding that receives it, because create() takes the
   * provider field itself, and one read before assignment would be passed as null. For example,
   * sharedPreferencesProvider feeds seven later bindings, so it is built right after
   * applicationProvider.
   */
  private void initialize(final AppModule appModuleParam,
      final SearchModule searchModuleParam, final HistoryModule historyModuleParam,
      final FavoritesModule favoritesModuleParam) {
    // DoubleCheck.provider creates the value lazily on the first get() and returns that same
    // object afterwards; this gives the singleton scope.
    this.applicationProvider = DoubleCheck.provider(ApplicationProvider.create(appModuleParam));
    this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesProvider.create(appModuleParam, applicationProvider));
    // The FeatureFlags binding comes from AppSessionProvider and depends on both the application
    // and the preferences.
    this.featureFlagsProvider = DoubleCheck.provider(AppSessionProvider.create(appModuleParam, applicationProvider, sharedPreferencesProvider));
    this.sqliteServiceProvider = DoubleCheck.provider(SqliteServiceProvider.create(appModuleParam, sharedPreferencesProvider));
    this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientProvider.create(appModuleParam));
    this.apiUrlStoreProvider = DoubleCheck.provider(ApiConfigProvider.create(appModuleParam, sharedPreferencesProvider));
    // Retrofit is built from the HTTP client and the API URL store, and the online service is then
    // created from Retrofit.
    this.retrofitProvider = DoubleCheck.provider(RetrofitProvider.create(appModuleParam, okHttpClientProvider, apiUrlStoreProvider));
    this.onlineServiceProvider = DoubleCheck.provider(OnlineServiceProvider.create(appModuleParam, retrofitProvider));
    this.eventBusProvider = DoubleCheck.provider(EventBusProvider.create(appModuleParam));
    // The search service factory combines the SQLite service, the online service, the event bus
    // and preferences. It is the only binding that receives the EventBus provider.
    this.searchServiceFactoryProvider = DoubleCheck.provider(WordRepositoryProvider.create(appModuleParam, sqliteServiceProvider, onlineServiceProvider, this.eventBusProvider, sharedPreferencesProvider));
    // This is the one SearchManager2 shared by every injected fragment and activity, which lets a
    // fragment read the last result stored through another.
    this.searchManagerProvider = DoubleCheck.provider(SearchModule_ProvideSearchManagerFactory.create(searchModuleParam, searchServiceFactoryProvider, sharedPreferencesProvider));
    this.searchHistoryProvider = DoubleCheck.provider(HistoryModule_ProvideSearchHistoryFactory.create(historyModuleParam, sharedPreferencesProvider, applicationProvider));
    this.favoritesManagerProvider = DoubleCheck.provider(FavoritesModuleRepositoryProvider.create(favoritesModuleParam, sharedPreferencesProvider, applicationProvider));
  }

  /**
   * Each public entry point delegates to a private method that returns the instance, and these
   * void overrides discard that return value.
   */
  @Override
  public void injectBaseFragment(BaseSearchFragment instance) {
    injectBaseSearchFragment(instance);
  }

  @Override
  public void injectSearchActivity(SearchActivity instance) {
    injectSearchActivity2(instance);
  }

  @Override
  public void injectSearchResultActivity(SearchResultActivity instance) {
    injectSearchResultActivity2(instance);
  }

  private BaseSearchFragment injectBaseSearchFragment(BaseSearchFragment instance) {
    BaseSearchFragment_MembersInjector.injectSearchManager(instance, searchManagerProvider.get());
    BaseSearchFragment_MembersInjector.injectFavoritesRepository(instance, favoritesManagerProvider.get());
    BaseSearchFragment_MembersInjector.injectHistoryRepository(instance, searchHistoryProvider.get());
    return instance;
  }

  private SearchActivity injectSearchActivity2(SearchActivity instance) {
    // Base activity fields are filled before the subclass's own fields. Preferences are fetched
    // twice, from the same provider, and yield the same object.
    BaseActivityMembersInjector.injectPreferences(instance, sharedPreferencesProvider.get());
    BaseActivityMembersInjector.injectFeatureFlags(instance, featureFlagsProvider.get());
    BaseActivityMembersInjector.injectApplication(instance, applicationProvider.get());
    SearchActivity_MembersInjector.injectSearchManager(instance, searchManagerProvider.get());
    SearchActivity_MembersInjector.injectPreferences(instance, sharedPreferencesProvider.get());
    SearchActivity_MembersInjector.injectOnlineService(instance, onlineServiceProvider.get());
    SearchActivity_MembersInjector.injectSqliteService(instance, sqliteServiceProvider.get());
    SearchActivity_MembersInjector.injectHistoryRepository(instance, searchHistoryProvider.get());
    return instance;
  }

  /**
   * The result activity receives the base fields plus only the manager and preferences; it gets no
   * services and no history.
   */
  private SearchResultActivity injectSearchResultActivity2(SearchResultActivity instance) {
    BaseActivityMembersInjector.injectPreferences(instance, sharedPreferencesProvider.get());
    BaseActivityMembersInjector.injectFeatureFlags(instance, featureFlagsProvider.get());
    BaseActivityMembersInjector.injectApplication(instance, applicationProvider.get());
    SearchResultActivity_MembersInjector.injectSearchManager(instance, searchManagerProvider.get());
    SearchResultActivity_MembersInjector.injectPreferences(instance, sharedPreferencesProvider.get());
    return instance;
  }

  /**
   * A fluent builder. Each setter rejects null through checkNotNull, so a module can be left unset
   * but never set to null.
   */
  public static final class SearchComponentBuilder {
    private AppModule appModuleParam;

    private SearchModule searchModuleParam;

    private HistoryModule historyModuleParam;

    private FavoritesModule favoritesModuleParam;

    private SearchComponentBuilder() {
    }

    public SearchComponentBuilder appModule(AppModule appModuleParam) {
      this.appModuleParam = Preconditions.checkNotNull(appModuleParam);
      return this;
    }

    public SearchComponentBuilder searchModule(SearchModule searchModuleParam) {
      this.searchModuleParam = Preconditions.checkNotNull(searchModuleParam);
      return this;
    }

    public SearchComponentBuilder historyModule(HistoryModule historyModuleParam) {
      this.historyModuleParam = Preconditions.checkNotNull(historyModuleParam);
      return this;
    }

    public SearchComponentBuilder favoritesModule(FavoritesModule favoritesModuleParam) {
      this.favoritesModuleParam = Preconditions.checkNotNull(favoritesModuleParam);
      return this;
    }

    public SearchComponent build() {
      // AppModule has no default, so build throws if it was never supplied. The other three
      // modules are created with their no-argument constructors when absent.
      Preconditions.checkBuilderRequirement(appModuleParam, AppModule.class);
      if (searchModuleParam == null) {
        this.searchModuleParam = new SearchModule();
      }
      if (historyModuleParam == null) {
        this.historyModuleParam = new HistoryModule();
      }
      if (favoritesModuleParam == null) {
        this.favoritesModuleParam = new FavoritesModule();
      }
      return new SearchComponentImpl(appModuleParam, searchModuleParam, historyModuleParam, favoritesModuleParam);
    }
  }
}
