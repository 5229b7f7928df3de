/*
 * Builds the object graph behind HomeComponent2 and uses it to fill a HomeFragment's injected
 * fields. The Builder collects the modules, requiring only AppModule and creating defaults for the
 * rest, and the private constructor wires one provider per binding in initialize. DoubleCheck
 * wraps every provider, so within one component each binding is created at most once, on its first
 * get, and then reused by all dependents. inject pulls five of these values into the fragment; the
 * other providers serve only as inputs to those five.
 */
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
import com.pelravo.android.di.AppSessionProvider;
import com.pelravo.android.di.EventBusProvider;
import com.pelravo.android.di.OkHttpClientProvider;
import com.pelravo.android.di.OnlineServiceProvider;
import com.pelravo.android.di.RetrofitProvider;
import com.pelravo.android.di.SharedPreferencesProvider;
import com.pelravo.android.di.SqliteServiceProvider;
import com.pelravo.android.di.WordRepositoryProvider;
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

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

public final class DaggerHomeComponent implements HomeComponent2 {
    private Provider<Application> applicationProvider;
    private Provider<SharedPreferences> sharedPreferencesProvider;
    private Provider<FavoritesManager> favoritesManagerProvider;
    private Provider<EventBus> eventBusProvider;
    private Provider<OkHttpClient> okHttpClientProvider;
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

    /**
     * Private, so instances come only from Builder.build, which ensures that no module passed here
     * is null.
     */
    private DaggerHomeComponent(AppModule appModule, HomeModule homeModule, HistoryModule historyModule,
            PopularWordsModule popularWordsModule, FavoritesModule favoritesModule) {
        initialize(appModule, homeModule, historyModule, popularWordsModule, favoritesModule);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(AppModule appModule, HomeModule homeModule, HistoryModule historyModule,
            PopularWordsModule popularWordsModule, FavoritesModule favoritesModule) {
        // Fields are assigned in dependency order: each create call receives providers already set
        // above it. For example, sharedPreferencesProvider needs applicationProvider, and
        // favoritesManagerProvider needs both. Moving a line above a provider it reads would hand
        // a null into that factory.
        applicationProvider = DoubleCheck.provider(ApplicationProvider.create(appModule));
        sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesProvider.create(appModule, applicationProvider));
        favoritesManagerProvider = DoubleCheck.provider(FavoritesModuleRepositoryProvider.create(favoritesModule,
                sharedPreferencesProvider, applicationProvider));
        eventBusProvider = DoubleCheck.provider(EventBusProvider.create(appModule));
        okHttpClientProvider = DoubleCheck.provider(OkHttpClientProvider.create(appModule));
        // Retrofit below is built from this URL store and the OkHttp client, and the store in turn
        // reads shared preferences, so all three must be wired before retrofitProvider.
        apiUrlStoreProvider = DoubleCheck.provider(ApiConfigProvider.create(appModule, sharedPreferencesProvider));
        retrofitProvider = DoubleCheck.provider(RetrofitProvider.create(appModule, okHttpClientProvider,
                apiUrlStoreProvider));
        onlineServiceProvider = DoubleCheck.provider(OnlineServiceProvider.create(appModule, retrofitProvider));
        appDatabaseProvider = DoubleCheck.provider(AppDatabaseProvider.create(appModule, applicationProvider));
        appDaoProvider = DoubleCheck.provider(WordDaoProvider.create(appModule, appDatabaseProvider));
        // The presenter combines the event bus, the online service and the Room DAO. Because each
        // of these is wrapped by DoubleCheck, consumers share one instance; for example, the same
        // EventBus also goes to WordRepositoryProvider below.
        dailyQuotePresenterProvider = DoubleCheck.provider(HomePresenterFactory.create(homeModule,
                eventBusProvider, onlineServiceProvider, appDaoProvider));
        searchHistoryProvider = DoubleCheck.provider(HistoryModule_ProvideSearchHistoryFactory.create(historyModule,
                sharedPreferencesProvider, applicationProvider));
        sqliteServiceProvider = DoubleCheck.provider(SqliteServiceProvider.create(appModule, sharedPreferencesProvider));
        // The search service factory draws on both the local SQLite service and the online
        // service, and it then feeds the popular words repository that HomeFragment receives.
        searchServiceFactoryProvider = DoubleCheck.provider(WordRepositoryProvider.create(appModule,
                sqliteServiceProvider, onlineServiceProvider, eventBusProvider, sharedPreferencesProvider));
        popularWordsRepositoryProvider = DoubleCheck.provider(PopularWordsRepositoryFactory.create(popularWordsModule,
                sharedPreferencesProvider, searchServiceFactoryProvider));
        featureFlagsProvider = DoubleCheck.provider(AppSessionProvider.create(appModule, applicationProvider,
                sharedPreferencesProvider));
    }

    /**
     * Each value comes from a DoubleCheck provider, so repeated inject calls on one component give
     * every fragment the same instances. The SearchHistory value goes into the field set by
     * injectDictionary.
     */
    private HomeFragment injectHomeFragment(HomeFragment fragment) {
        HomeFragment_MembersInjector.injectFavorites(fragment, favoritesManagerProvider.get());
        HomeFragment_MembersInjector.injectQuoteRepo(fragment, dailyQuotePresenterProvider.get());
        HomeFragment_MembersInjector.injectDictionary(fragment, searchHistoryProvider.get());
        HomeFragment_MembersInjector.injectTrendingRepo(fragment, popularWordsRepositoryProvider.get());
        HomeFragment_MembersInjector.injectFeatureFlags(fragment, featureFlagsProvider.get());
        return fragment;
    }

    @Override
    public void inject(HomeFragment fragment) {
        injectHomeFragment(fragment);
    }

    public static final class Builder {
        private AppModule appModule;
        private HomeModule homeModule;
        private HistoryModule historyModule;
        private PopularWordsModule popularWordsModule;
        private FavoritesModule favoritesModule;

        private Builder() {}

        /**
         * checkNotNull rejects a null module here at once, instead of letting build fail later.
         */
        public Builder appModule(AppModule appModule) {
            Preconditions.checkNotNull(appModule);
            this.appModule = appModule;
            return this;
        }

        /**
         * appModule is required, and without it checkBuilderRequirement throws
         * IllegalStateException. The other four modules default to new instances, so calling
         * appModule(...) and then build() is enough.
         */
        public HomeComponent2 build() {
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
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

        /**
         * Like the other setters, this replaces the default that build would otherwise create, and
         * it returns the builder for chaining.
         */
        public Builder favoritesModule(FavoritesModule favoritesModule) {
            Preconditions.checkNotNull(favoritesModule);
            this.favoritesModule = favoritesModule;
            return this;
        }

        public Builder historyModule(HistoryModule historyModule) {
            Preconditions.checkNotNull(historyModule);
            this.historyModule = historyModule;
            return this;
        }

        public Builder homeModule(HomeModule homeModule) {
            Preconditions.checkNotNull(homeModule);
            this.homeModule = homeModule;
            return this;
        }

        public Builder popularWordsModule(PopularWordsModule popularWordsModule) {
            Preconditions.checkNotNull(popularWordsModule);
            this.popularWordsModule = popularWordsModule;
            return this;
        }
    }
}
