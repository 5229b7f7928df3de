/*
 * Implements AppComponent by wiring a chain of providers, from the event bus, HTTP client and
 * application through shared preferences, the API URL store, Retrofit and the online service, up
 * to a PolygonGameManager. Each provider is wrapped in DoubleCheck, so its value is created on the
 * first get and then reused for the life of this component. A component is obtained only through
 * Builder, which needs an AppModule and supplies a default PolygonGameModule. inject hands the
 * shared manager to a fragment.
 */
package com.pelravo.android.di3;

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

import org.greenrobot.eventbus.EventBus;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {
    private Provider<EventBus> eventBusProvider;

    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider<com.pelravo.android.prefs.ApiUrlStore> localStoreProvider;

    private Provider<SharedPreferences> sharedPreferencesProvider;

    private Provider<Application> applicationProvider;

    private Provider<Retrofit> retrofitProvider;

    private Provider<OnlineService> onlineServiceProvider;

    private Provider<PolygonGameManager> polygonManagerProvider;

    /**
     * Private, so Builder.build is the only way to create a component; it wires every provider
     * before any injection can run.
     */
    private DaggerAppComponent(AppModule appModuleParam, PolygonGameModule networkModuleParam) {

        initialize(appModuleParam, networkModuleParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each provider must be assigned before a later line passes it to a factory, so reordering
     * these lines would hand a null field on; for example, shared preferences need the application
     * provider, and Retrofit needs both the HTTP client and the URL store.
     */
    private void initialize(final AppModule appModuleParam, final PolygonGameModule networkModuleParam) {
        this.eventBusProvider = DoubleCheck.provider(EventBusProvider.create(appModuleParam));
        this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientProvider.create(appModuleParam));
        this.applicationProvider = DoubleCheck.provider(ApplicationProvider.create(appModuleParam));
        this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesProvider.create(appModuleParam, applicationProvider));
        this.localStoreProvider = DoubleCheck.provider(ApiConfigProvider.create(appModuleParam, sharedPreferencesProvider));
        this.retrofitProvider = DoubleCheck.provider(RetrofitProvider.create(appModuleParam, okHttpClientProvider, localStoreProvider));
        this.onlineServiceProvider = DoubleCheck.provider(OnlineServiceProvider.create(appModuleParam, retrofitProvider));
        // The manager depends on four of the providers above; because of DoubleCheck, every
        // fragment injected by this component receives the same manager instance.
        this.polygonManagerProvider = DoubleCheck.provider(PolygonGameModule_ProvideRepositoryFactory.create(networkModuleParam, eventBusProvider, onlineServiceProvider, applicationProvider, retrofitProvider));
    }

    /**
     * Calling get on the double-checked provider creates the manager on first use, and the members
     * injector stores it in the fragment's repository field.
     */
    private PolygonGameFragment injectPolygonGameFragment(PolygonGameFragment instance) {
        PolygonGameFragment_MembersInjector.injectRepository(instance, polygonManagerProvider.get());
        return instance;
    }

    @Override
    public void inject(PolygonGameFragment activity) {
        injectPolygonGameFragment(activity);
    }

    public static final class Builder {
        private AppModule appModule;

        private PolygonGameModule polygonGameModule;

        private Builder() {
        }

        /**
         * A null module is rejected at once by checkNotNull rather than surfacing later in build.
         */
        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Fails if appModule was never set; a missing PolygonGameModule is replaced with a new
         * default instance instead.
         */
        public AppComponent build() {
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            if (polygonGameModule == null) {
                this.polygonGameModule = new PolygonGameModule();
            }
            return new DaggerAppComponent(appModule, polygonGameModule);
        }

        /**
         * Optional override for the default PolygonGameModule; null is rejected.
         */
        public Builder networkModule(PolygonGameModule networkModule) {
            this.polygonGameModule = Preconditions.checkNotNull(networkModule);
            return this;
        }
    }
}
