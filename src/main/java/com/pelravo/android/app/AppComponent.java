/*
 * Builds the dependency graph behind InAppPurchaseComponent and injects a PurchaseManager into the
 * in-app purchase fragment and the verify task. Every binding is wrapped in DoubleCheck.provider,
 * so each object is created lazily on the first get() and the same instance is returned after that
 * for the life of this component. initialize wires the bindings in dependency order. The
 * application feeds SharedPreferences, which feeds the API URL store. That store and the OkHttp
 * client together feed Retrofit, which feeds OnlineService. The PurchaseManager draws on the
 * application, the EventBus and OnlineService. Instances come only from Builder, which requires an
 * AppModule and falls back to a default PurchaseModule.
 */
package com.pelravo.android.app;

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

final public class AppComponent implements InAppPurchaseComponent {
    private Provider<Application> applicationProvider;

    private Provider<EventBus> eventBusProvider;

    private Provider<OkHttpClient> okHttpProvider;

    private Provider<ApiUrlStore> apiUrlStoreProvider;

    private Provider<SharedPreferences> prefsProvider;

    private Provider<Retrofit> retrofitProvider;

    private Provider<OnlineService> onlineServiceProvider;

    /**
     * Supplies the PurchaseManager that both inject methods hand out, one instance per component.
     */
    private Provider<PurchaseManager> userPrefsProvider;

    private AppComponent(AppModule appModuleParam, PurchaseModule serviceModuleParam) {
        initialize(appModuleParam, serviceModuleParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AppModule appModuleParam,
                            final PurchaseModule serviceModuleParam) {
        // Each create call receives the field values as they are at that moment, so a provider
        // must be assigned before any line that passes it on.
        this.applicationProvider = DoubleCheck.provider(ApplicationProvider.create(appModuleParam));

        this.eventBusProvider = DoubleCheck.provider(EventBusProvider.create(appModuleParam));

        this.okHttpProvider = DoubleCheck.provider(OkHttpClientProvider.create(appModuleParam));
        prefsProvider = DoubleCheck.provider(SharedPreferencesProvider.create(appModuleParam, applicationProvider));
        this.apiUrlStoreProvider = DoubleCheck.provider(ApiConfigProvider.create(appModuleParam, prefsProvider));

        this.retrofitProvider = DoubleCheck.provider(RetrofitProvider.create(appModuleParam, okHttpProvider, apiUrlStoreProvider));
        this.onlineServiceProvider = DoubleCheck.provider(OnlineServiceProvider.create(appModuleParam, retrofitProvider));

        // Because all four inputs are memoized, the PurchaseManager shares its EventBus and
        // OnlineService with every other consumer of this component.
        this.userPrefsProvider = DoubleCheck.provider(PurchaseManagerFactory.create(serviceModuleParam, applicationProvider, eventBusProvider, onlineServiceProvider));
    }

    /**
     * Sets the fragment's PurchaseManager through its members injector. The same instance comes
     * back on every call because the provider is memoized.
     */
    private InAppPurchaseFragment injectInAppPurchaseFragment(InAppPurchaseFragment instance) {
        InAppPurchaseFragmentMembersInjector.injectPurchaseManager(instance,
                userPrefsProvider.get());
        return instance;
    }

    private PurchaseVerifyTask injectPurchaseVerifyTask(PurchaseVerifyTask instance) {
        VerifyTaskMembersInjector.injectRepository(instance, userPrefsProvider.get());
        return instance;
    }

    @Override
    public void inject(InAppPurchaseFragment fragment) {
        injectInAppPurchaseFragment(fragment);
    }

    @Override
    public void inject(PurchaseVerifyTask verifyTask) {
        injectPurchaseVerifyTask(verifyTask);
    }

    public static final class Builder {
        private AppModule appModule;

        private PurchaseModule serviceModule;

        private Builder() {
        }

        public Builder setAppModule(AppModule appModule) {
            Preconditions.checkNotNull(appModule);
            this.appModule = appModule;
            return this;
        }

        /**
         * Throws IllegalStateException if setAppModule was never called. setServiceModule is
         * optional, and without it a new PurchaseModule is used.
         */
        public InAppPurchaseComponent build() {
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            if (serviceModule == null) {
                this.serviceModule = new PurchaseModule();
            }
            return new AppComponent(appModule, serviceModule);
        }

        public Builder setServiceModule(PurchaseModule serviceModule) {
            Preconditions.checkNotNull(serviceModule);
            this.serviceModule = serviceModule;
            return this;
        }
    }
}
