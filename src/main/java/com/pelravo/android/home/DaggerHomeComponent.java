package com.pelravo.android.home;

import android.app.Application;
import android.content.SharedPreferences;

import com.pelravo.android.FeatureFlags;
import com.pelravo.android.api.OnlineService;
import com.pelravo.android.api.SearchServiceFactory;
import com.pelravo.android.dao.AppDao;
import com.pelravo.android.database.room.AppDatabase;
import com.pelravo.android.database.sqlite.SqliteService;
import com.pelravo.android.di.ApiConfigProvider;
import com.pelravo.android.di.AppDatabaseProvider;
import com.pelravo.android.di.AppModule;
import com.pelravo.android.di.ApplicationProvider;
import com.pelravo.android.di.EventBusProvider;
import com.pelravo.android.di.FeatureFlagsProvider;
import com.pelravo.android.di.OkHttpClientProvider;
import com.pelravo.android.di.OnlineServiceProvider;
import com.pelravo.android.di.RetrofitProvider;
import com.pelravo.android.di.SearchServiceFactoryProvider;
import com.pelravo.android.di.SharedPreferencesProvider;
import com.pelravo.android.di.SqliteServiceProvider;
import com.pelravo.android.di.WordDaoProvider;
import com.pelravo.android.favorites.FavoritesManager;
import com.pelravo.android.favorites.FavoritesModule;
import com.pelravo.android.favorites.FavoritesModuleRepositoryProvider;
import com.pelravo.android.history.HistoryModule;
import com.pelravo.android.history.HistoryModule_ProvideSearchHistoryFactory;
import com.pelravo.android.history.SearchHistory;
import com.pelravo.android.popular.PopularWordsModule;
import com.pelravo.android.popular.PopularWordsRepository;
import com.pelravo.android.popular.PopularWordsRepositoryFactory;
import com.pelravo.android.prefs.ApiUrlStore;

import g.x;

import javax.inject.Provider;

import org.greenrobot.eventbus.c;

import retrofit2.Retrofit;

/**
 * Object graph for the home screen. Every provider is scoped, so each built component holds one
 * instance of each dependency.
 */
public final class DaggerHomeComponent implements HomeComponent {
    private Provider<Application> applicationProvider;
    private Provider<SharedPreferences> sharedPreferencesProvider;
    private Provider<FavoritesManager> favoritesManagerProvider;
    private Provider<c> eventBusProvider;
    private Provider<x> okHttpClientProvider;
    private Provider<ApiUrlStore> apiUrlStoreProvider;
    private Provider<Retrofit> retrofitProvider;
    private Provider<OnlineService> onlineServiceProvider;
    private Provider<AppDatabase> appDatabaseProvider;
    private Provider<AppDao> appDaoProvider;
    private Provider<DailyQuotePresenter> dailyQuotePresenterProvider;
    private Provider<SearchHistory> searchHistoryProvider;
    private Provider<SqliteService> sqliteServiceProvider;
    private Provider<SearchServiceFactory> searchServiceFactoryProvider;
    private Provider<PopularWordsRepository> popularWordsRepositoryProvider;
    private Provider<FeatureFlags> featureFlagsProvider;

    private DaggerHomeComponent(AppModule appModule, HomeModule homeModule, HistoryModule historyModule,
            PopularWordsModule popularWordsModule, FavoritesModule favoritesModule) {
        initialize(appModule, homeModule, historyModule, popularWordsModule, favoritesModule);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each provider is created after the providers it takes as arguments. For
     * example, Retrofit needs the HTTP client and the URL store first.
     */
    private void initialize(AppModule appModule, HomeModule homeModule, HistoryModule historyModule,
            PopularWordsModule popularWordsModule, FavoritesModule favoritesModule) {
        // Wrapping in the scoping call caches the first instance, so repeated get() calls return
        // the same object.
        applicationProvider = dagger.a.a.a(ApplicationProvider.create(appModule));
        sharedPreferencesProvider = dagger.a.a.a(SharedPreferencesProvider.create(appModule, applicationProvider));
        favoritesManagerProvider = dagger.a.a.a(FavoritesModuleRepositoryProvider.create(favoritesModule,
                sharedPreferencesProvider, applicationProvider));
        eventBusProvider = dagger.a.a.a(EventBusProvider.create(appModule));
        okHttpClientProvider = dagger.a.a.a(OkHttpClientProvider.create(appModule));
        // The API URL store reads shared preferences, so it is created after the shared
        // preferences provider.
        apiUrlStoreProvider = dagger.a.a.a(ApiConfigProvider.create(appModule, sharedPreferencesProvider));
        retrofitProvider = dagger.a.a.a(RetrofitProvider.create(appModule, okHttpClientProvider,
                apiUrlStoreProvider));
        onlineServiceProvider = dagger.a.a.a(OnlineServiceProvider.create(appModule, retrofitProvider));
        appDatabaseProvider = dagger.a.a.a(AppDatabaseProvider.create(appModule, applicationProvider));
        appDaoProvider = dagger.a.a.a(WordDaoProvider.create(appModule, appDatabaseProvider));
        // The daily quote presenter depends on the event bus, the online service and the DAO, all
        // created above.
        dailyQuotePresenterProvider = dagger.a.a.a(HomeModule_ProvideDailyQuotePresenterFactory.create(homeModule,
                eventBusProvider, onlineServiceProvider, appDaoProvider));
        searchHistoryProvider = dagger.a.a.a(HistoryModule_ProvideSearchHistoryFactory.create(historyModule,
                sharedPreferencesProvider, applicationProvider));
        sqliteServiceProvider = dagger.a.a.a(SqliteServiceProvider.create(appModule, sharedPreferencesProvider));
        // Search services combine the local SQLite service and the online service; popular words
        // are built on top of them.
        searchServiceFactoryProvider = dagger.a.a.a(SearchServiceFactoryProvider.create(appModule,
                sqliteServiceProvider, onlineServiceProvider, eventBusProvider, sharedPreferencesProvider));
        popularWordsRepositoryProvider = dagger.a.a.a(PopularWordsRepositoryFactory.create(popularWordsModule,
                sharedPreferencesProvider, searchServiceFactoryProvider));
        featureFlagsProvider = dagger.a.a.a(FeatureFlagsProvider.create(appModule, applicationProvider,
                sharedPreferencesProvider));
    }

    /**
     * Each dependency comes from a scoped provider, so every injected fragment receives the same
     * shared instances.
     */
    private HomeFragment injectHomeFragment(HomeFragment fragment) {
        HomeFragmentMembersInjector.injectFavoritesManager(fragment, favoritesManagerProvider.get());
        HomeFragmentMembersInjector.injectDailyQuotePresenter(fragment, dailyQuotePresenterProvider.get());
        HomeFragmentMembersInjector.injectSearchHistory(fragment, searchHistoryProvider.get());
        HomeFragmentMembersInjector.injectPopularWordsRepository(fragment, popularWordsRepositoryProvider.get());
        HomeFragmentMembersInjector.injectFeatureFlags(fragment, featureFlagsProvider.get());
        return fragment;
    }

    @Override
    public void inject(HomeFragment fragment) {
        injectHomeFragment(fragment);
    }

    /**
     * Only appModule is required. The other modules default to new instances when they are not
     * supplied.
     */
    public static final class Builder {
        private AppModule appModule;
        private HomeModule homeModule;
        private HistoryModule historyModule;
        private PopularWordsModule popularWordsModule;
        private FavoritesModule favoritesModule;

        private Builder() {}

        public Builder appModule(AppModule appModule) {
            // Rejects a null module immediately, so it fails here rather than later in build().
            dagger.a.c.b(appModule);
            this.appModule = appModule;
            return this;
        }

        public HomeComponent build() {
            // Fails if appModule was never set, because every provider depends on it.
            dagger.a.c.a(appModule, AppModule.class);
            if (homeModule == null) {
                homeModule = new HomeModule();
            }
            if (historyModule == null) {
                historyModule = new HistoryModule();
            }
            if (popularWordsModule == null) {
                popularWordsModule = new PopularWordsModule();
            }
            if (favoritesModule == null) {
                favoritesModule = new FavoritesModule();
            }
            return new DaggerHomeComponent(appModule, homeModule, historyModule, popularWordsModule,
                    favoritesModule);
        }

        public Builder favoritesModule(FavoritesModule favoritesModule) {
            dagger.a.c.b(favoritesModule);
            this.favoritesModule = favoritesModule;
            return this;
        }

        public Builder historyModule(HistoryModule historyModule) {
            dagger.a.c.b(historyModule);
            this.historyModule = historyModule;
            return this;
        }

        public Builder homeModule(HomeModule homeModule) {
            dagger.a.c.b(homeModule);
            this.homeModule = homeModule;
            return this;
        }

        public Builder popularWordsModule(PopularWordsModule popularWordsModule) {
            dagger.a.c.b(popularWordsModule);
            this.popularWordsModule = popularWordsModule;
            return this;
        }
    }
}
