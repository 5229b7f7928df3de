/*
 * Wires a Dagger component that gives the word screen a WordRepository. The Builder takes a
 * required AppModule and an optional WordModule, and build() creates the component. Its
 * initialize() chains providers from application to database to DAO to repository. inject() then
 * hands the fragment the repository from the end of that chain.
 */
package com.pelravo.android.dailyword;

import android.app.Application;

import com.pelravo.android.dao.AppDao;
import com.pelravo.android.database.room.AppDatabase;
import com.pelravo.android.di.AppDatabaseProvider;
import com.pelravo.android.di.AppModule;
import com.pelravo.android.di.ApplicationProvider;
import com.pelravo.android.di.WordDaoProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerWordComponent implements WordComponent {
    private Provider<Application> applicationProvider;
    private Provider<AppDatabase> appDatabaseProvider;
    private Provider<AppDao> appDaoProvider;
    private Provider<WordRepository> wordRepositoryProvider;

    @Override
    public void inject(WordFragment fragment) {
        injectWordFragment(fragment);
    }


    public static Builder builder() { return new Builder(); }

    private DaggerWordComponent(AppModule appModule, WordModule module) {
        initialize(appModule, module);
    }

    // Builds the chain application -> database -> dao -> repository, each held as a single instance
    private void initialize(AppModule appModule, WordModule module) {
        // The nesting runs innermost first, so each provider exists before the one that wraps it.
        // DoubleCheck caches the first result, so fragments injected by this component share one
        // repository, DAO and database.
        wordRepositoryProvider = DoubleCheck.provider(WordRepositoryFactory.create(module,
                appDaoProvider = DoubleCheck.provider(WordDaoProvider.create(appModule,
                appDatabaseProvider = DoubleCheck.provider(AppDatabaseProvider.create(appModule,
                applicationProvider = DoubleCheck.provider(ApplicationProvider.create(appModule))))))));
    }

    /**
     * Gets the repository from its provider and writes it straight into the fragment's field
     * through the members injector's static helper.
     */
    private WordFragment injectWordFragment(WordFragment instance) {
        WordFragment_MembersInjector.injectWordRepository(instance, wordRepositoryProvider.get());
        return instance;
    }

    public static final class Builder {
        private AppModule appComponent;
        private WordModule dailyWordModule;

        public Builder appComponent(AppModule appComponent) {
            Preconditions.checkNotNull(appComponent);
            this.appComponent = appComponent;
            return this;
        }

        public Builder dailyWordModule(WordModule dailyWordModule) {
            Preconditions.checkNotNull(dailyWordModule);
            this.dailyWordModule = dailyWordModule;
            return this;
        }

        public WordComponent build() {
            // A missing AppModule makes build() throw IllegalStateException, while a missing
            // WordModule is replaced by a fresh default instance.
            Preconditions.checkBuilderRequirement(this.appComponent, AppModule.class);

            if (this.dailyWordModule == null) {
                this.dailyWordModule = new WordModule();
            }
            return new DaggerWordComponent(this.appComponent, this. dailyWordModule);
        }

        private Builder() { }
    }
}
