/*
 * Implements AppComponent by wiring a chain of providers, each wrapped in DoubleCheck so that it
 * creates its value once and returns that value on later calls. The builder requires an AppModule
 * and supplies a default QuizModule when none is set. The private constructor calls initialize,
 * which creates the providers in dependency order from the application and preferences up to the
 * quiz session. inject(QuizFragment) then takes the QuizSession and SharedPreferences from these
 * providers and sets them on the fragment.
 */
package com.pelravo.android.di4;

import android.app.Application;
import android.content.SharedPreferences;

import com.pelravo.android.api.OnlineService;
import com.pelravo.android.api.SearchServiceFactory;
import com.pelravo.android.database.sqlite.SqliteService;
import com.pelravo.android.di.ApiConfigProvider;
import com.pelravo.android.di.ApplicationProvider;
import com.pelravo.android.di.AppModule;
import com.pelravo.android.di.EventBusProvider;
import com.pelravo.android.di.OkHttpClientProvider;
import com.pelravo.android.di.OnlineServiceProvider;
import com.pelravo.android.di.RetrofitProvider;
import com.pelravo.android.di.SharedPreferencesProvider;
import com.pelravo.android.di.SqliteServiceProvider;
import com.pelravo.android.di.WordRepositoryProvider;
import com.pelravo.android.prefs.ApiUrlStore;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

public final class AppComponentImpl implements AppComponent {
    private Provider<Application> application;

    private Provider<SharedPreferences> preferences;

    private Provider<SqliteService> sqliteService;

    private Provider<OkHttpClient> okHttpClient;

    private Provider<ApiUrlStore> apiUrlStoreProvider;

    private Provider<Retrofit> retrofit;

    private Provider<OnlineService> onlineService;

    private Provider<EventBus> eventBus;

    private Provider<SearchServiceFactory> apiProvider;

    private Provider<QuizSession> quizSessionProvider;

    /**
     * The only way to obtain an instance, since the constructor is private.
     */
    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    /**
     * Order matters because each factory receives providers assigned earlier. For example,
     * retrofit needs okHttpClient and apiUrlStoreProvider already set, or it would be given null.
     * Nothing is created here: values are built lazily on the first get() and then cached by
     * DoubleCheck.
     */
    private void initialize(final AppModule appModule, final QuizModule quizModule) {
        this.application = DoubleCheck.provider(ApplicationProvider.create(appModule));

        this.preferences = DoubleCheck.provider(SharedPreferencesProvider.create(appModule, application));

        this.sqliteService = DoubleCheck.provider(SqliteServiceProvider.create(appModule, preferences));

        this.okHttpClient = DoubleCheck.provider(OkHttpClientProvider.create(appModule));

        this.apiUrlStoreProvider = DoubleCheck.provider(ApiConfigProvider.create(appModule, preferences));

        this.retrofit = DoubleCheck.provider(RetrofitProvider.create(appModule, okHttpClient, apiUrlStoreProvider));

        this.onlineService = DoubleCheck.provider(OnlineServiceProvider.create(appModule, retrofit));

        this.eventBus = DoubleCheck.provider(EventBusProvider.create(appModule));

        // The search service factory depends on four earlier providers, so it has to come after
        // sqliteService, onlineService, eventBus and preferences.
        this.apiProvider = DoubleCheck.provider(WordRepositoryProvider.create(appModule, sqliteService, onlineService, eventBus, preferences));

        // Being wrapped in DoubleCheck, every QuizFragment injected by this component receives the
        // same QuizSession.
        this.quizSessionProvider = DoubleCheck.provider(QuizModuleProvideFactory.create(quizModule, preferences, apiProvider));
    }

    private QuizFragment injectQuizFragment(QuizFragment instance) {
        // The first get() here builds the whole chain this session depends on: preferences,
        // database, network client, Retrofit and event bus.
        QuizFragmentMembersInjector.injectQuizManager(instance, quizSessionProvider.get());
        QuizFragmentMembersInjector.injectPreferences(instance, preferences.get());
        return instance;
    }

    @Override
    public void inject(QuizFragment quizFragment) {
        injectQuizFragment(quizFragment);
    }

    /**
     * Runs initialize once, so the providers are fixed for the lifetime of the component.
     */
    private AppComponentImpl(AppModule appModuleParam, QuizModule quizModuleParam) {
        initialize(appModuleParam, quizModuleParam);

    }

    public static final class AppComponentBuilder {
        private AppModule appModule;

        private QuizModule extraModule;

        private AppComponentBuilder() {
        }

        public AppComponentBuilder setAppModule(AppModule appModule) {
            // checkNotNull throws NullPointerException on a null module, so a null is rejected
            // when set rather than at build time.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public AppComponent build() {
            // Throws IllegalStateException if setAppModule was never called.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            // QuizModule is optional: a new default one is created when the caller gives none.
            if (extraModule == null) {
                this.extraModule = new QuizModule();
            }
            return new AppComponentImpl(appModule, extraModule);
        }

        /**
         * Optional; when omitted, build supplies a default QuizModule.
         */
        public AppComponentBuilder setExtraModule(QuizModule extraModule) {
            this.extraModule = Preconditions.checkNotNull(extraModule);
            return this;
        }
    }
}
