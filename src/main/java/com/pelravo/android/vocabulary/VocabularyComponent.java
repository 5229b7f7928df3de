/*
 * Wires the vocabulary feature's dependencies by hand in the shape of a Dagger component. The
 * constructor runs initialize, which turns each module factory into a DoubleCheck provider. Each
 * dependency is therefore created on its first get() and then reused for the life of this
 * component. The public inject methods required by VocabComponent each delegate to a private
 * helper, which assigns a screen's fields through that screen's injector class using these
 * providers. Builder supplies the modules: AppModule is mandatory and the other three default to
 * new instances.
 */
package com.pelravo.android.vocabulary;

import android.app.Application;
import android.content.SharedPreferences;

import com.pelravo.android.BaseActivityMembersInjector;
import com.pelravo.android.FeatureFlags;
import com.pelravo.android.dao.AppDao;
import com.pelravo.android.database.room.AppDatabase;
import com.pelravo.android.di.AppDatabaseProvider;
import com.pelravo.android.di.AppModule;
import com.pelravo.android.di.AppSessionProvider;
import com.pelravo.android.di.ApplicationProvider;
import com.pelravo.android.di.EventBusProvider;
import com.pelravo.android.di.SharedPreferencesProvider;
import com.pelravo.android.di.WordDaoProvider;
import com.pelravo.android.favorites.FavoritesManager;
import com.pelravo.android.favorites.FavoritesModule;
import com.pelravo.android.favorites.FavoritesModuleRepositoryProvider;
import com.pelravo.android.fcm.TokenUpdateTask;
import com.pelravo.android.fcm.TokenUpdateTask_MembersInjector;
import com.pelravo.android.home.VocabListFragment;
import com.pelravo.android.home.VocabListFragment_MembersInjector;
import com.pelravo.android.vocabularyquizz.QuizzActivity;
import com.pelravo.android.vocabularyquizz.QuizzActivity_MembersInjector;
import com.pelravo.android.vocabularyquizz.QuizzApiClient;
import com.pelravo.android.vocabularyquizz.QuizzApiClient_Factory;
import com.pelravo.android.vocabularyquizz.QuizzModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class VocabularyComponent implements VocabComponent {

    /**
     * Shared by the repository and the quiz client factories.
     */
    private Provider<EventBus> eventBusProvider;

    private Provider<AppDatabase> appDatabaseProvider;

    private Provider<Application> applicationProvider;

    private Provider<AppDao> wordDaoProvider;

    private Provider<VocabularyRepository> vocabularyRepositoryProvider;

    /**
     * Despite its name, provides the QuizzApiClient, which the quiz, vocabulary and favourites
     * screens receive.
     */
    private Provider<QuizzApiClient> quizzViewModelProvider;

    private Provider<SharedPreferences> sharedPreferencesProvider;

    private Provider<FavoritesManager> favoritesManagerProvider;

    /**
     * Built by AppSessionProvider; only the QuizzSearchActivity injection reads it.
     */
    private Provider<FeatureFlags> featureFlagsProvider;

    /**
     * Private, so instances come only from Builder.build, and every provider field is set before
     * the constructor returns.
     */
    private VocabularyComponent(
            AppModule appModule,
            VocabularyModule vocabularyModule,
            FavoritesModule favoritesModule,
            QuizzModule quizzModule
            ) {
        initialize(appModule, vocabularyModule, favoritesModule, quizzModule);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(
            AppModule appModule,
            VocabularyModule vocabularyModule,
            FavoritesModule favoritesModule,
            QuizzModule quizzModule
            ) {
        // Every factory is wrapped by the same DoubleCheck.provider call, so all these dependencies
        // share one wrapping per component.
        this.eventBusProvider = DoubleCheck.provider(EventBusProvider.create(appModule));
        // Assigned before the database, repository, quiz client, preferences, favourites and
        // feature flag factories, which all receive it. A factory given this field while it was
        // still null would receive null.
        this.applicationProvider = DoubleCheck.provider(ApplicationProvider.create(appModule));
        // The database depends on the application and the DAO below depends on the database, so
        // these three assignments must stay in this order.
        this.appDatabaseProvider =
                DoubleCheck.provider(AppDatabaseProvider.create(appModule, this.applicationProvider));
        this.wordDaoProvider =
                DoubleCheck.provider(WordDaoProvider.create(appModule, this.appDatabaseProvider));
        // Built from the event bus, application and DAO providers assigned above; most screens
        // below receive this repository.
        this.vocabularyRepositoryProvider =
                DoubleCheck.provider(
                        VocabularyServiceFactory.create(
                                vocabularyModule,
                                this.eventBusProvider,
                                this.applicationProvider,
                                this.wordDaoProvider));
        // Uses the same event bus and application providers as the repository.
        this.quizzViewModelProvider =
                DoubleCheck.provider(
                        QuizzApiClient_Factory.create(
                                quizzModule, this.eventBusProvider, this.applicationProvider));
        // Must be set before favoritesManagerProvider and featureFlagsProvider, which both read
        // it.
        sharedPreferencesProvider =

                DoubleCheck.provider(SharedPreferencesProvider.create(appModule,applicationProvider));
        this.favoritesManagerProvider =
                DoubleCheck.provider(
                        FavoritesModuleRepositoryProvider.create(
                                favoritesModule, this.sharedPreferencesProvider,this.applicationProvider));
        // Combines the application and preferences providers, so both must already be set.
        featureFlagsProvider = DoubleCheck.provider(AppSessionProvider.create(
                appModule, applicationProvider, sharedPreferencesProvider
        ));
    }

    /**
     * Each public inject method forwards to a private helper for the same screen type.
     */
    @Override
    public void injectListDialog(EditListSheet editListSheet) {
        injectEditListSheet(editListSheet);
    }

    @Override
    public void injectVocabList(CreateListDialog createListDialog) {
        injectCreateListDialog(createListDialog);
    }

    @Override
    public void injectVocabWords(VocabWordsActivity vocabWordsActivity) {
        injectVocabWordsActivity(vocabWordsActivity);
    }

    @Override
    public void injectHome(VocabListFragment vocabListFragment) {
        injectVocabListFragment(vocabListFragment);
    }

    @Override
    public void injectFcm(TokenUpdateTask tokenUpdateTask) {
        injectTokenUpdateTask(tokenUpdateTask);
    }

    @Override
    public void injectQuizz(QuizzActivity quizzActivity) {
        injectQuizzActivity(quizzActivity);
    }

    @Override
    public void injectQuizzSearch(QuizzSearchActivity activity) {
        injectQuizzSearchActivity(activity);
    }


    @Override
    public void injectExportWords(ExportWordsDialog exportWordsDialog) {
        injectExportWordsDialog(exportWordsDialog);
    }

    @Override
    public void injectAllVocab(AllVocabFragment allVocabFragment) {
        injectAllVocabFragment(allVocabFragment);
    }

    @Override
    public void injectVocabulary(VocabularyFragment vocabularyFragment) {
        injectVocabularyFragment(vocabularyFragment);
    }

    @Override
    public void injectFavoriteVocab(FavoriteVocabFragment favoriteVocabFragment) {
        injectFavoriteVocabFragment(favoriteVocabFragment);
    }

    @Override
    public void injectSets(SetsFragment fragment) {
        injectSetsFragment(fragment);
    }

    @Override
    public void injectAddWord(AddWordFragment addWordFragment) {
        injectAddWordFragment(addWordFragment);
    }

    /**
     * Each helper returns its instance, though the public inject methods ignore that value.
     */
    private AddWordFragment injectAddWordFragment(AddWordFragment instance) {
        AddWordFragmentInjector.injectRepository(instance, vocabularyRepositoryProvider.get());
        return instance;
    }

    private ExportWordsDialog injectExportWordsDialog(ExportWordsDialog instance) {
        // Both values come from single-instance providers, so the dialog gets the same favourites
        // manager and repository as FavoriteVocabFragment and SetsFragment.
        ExportWordsDialog_MembersInjector.injectFavoritesManager(instance, favoritesManagerProvider.get());
        ExportWordsDialog_MembersInjector.injectVocabRepository(instance, vocabularyRepositoryProvider.get());
        return instance;
    }

    private AllVocabFragment injectAllVocabFragment(AllVocabFragment instance) {
        AllVocabFragmentInjector.injectRepository(instance, vocabularyRepositoryProvider.get());
        return instance;
    }

    private VocabularyFragment injectVocabularyFragment(VocabularyFragment instance) {
        // injectViewModel receives the VocabularyRepository, and injectQuizzRepository receives
        // the QuizzApiClient.
        VocabularyFragment_MembersInjector.injectViewModel(instance, vocabularyRepositoryProvider.get());
        VocabularyFragment_MembersInjector.injectQuizzRepository(instance, this.quizzViewModelProvider.get());
        return instance;
    }
    private FavoriteVocabFragment injectFavoriteVocabFragment(FavoriteVocabFragment instance) {
        FavoriteVocabFragmentInjector.injectFavorites(instance, favoritesManagerProvider.get());
        FavoriteVocabFragmentInjector.injectRepository(instance, vocabularyRepositoryProvider.get());
        FavoriteVocabFragmentInjector.injectQuizRepository(instance, this.quizzViewModelProvider.get());
        return instance;
    }
    private SetsFragment injectSetsFragment(SetsFragment instance) {
        // SetsFragment is filled through FavoriteVocabFragmentInjector with the same three values
        // a FavoriteVocabFragment gets.
        FavoriteVocabFragmentInjector.injectFavorites(instance, favoritesManagerProvider.get());
        FavoriteVocabFragmentInjector.injectRepository(instance, vocabularyRepositoryProvider.get());
        FavoriteVocabFragmentInjector.injectQuizRepository(instance, this.quizzViewModelProvider.get());
        return instance;
    }


    private CreateListDialog injectCreateListDialog(CreateListDialog instance) {
        CreateListDialogInjector.injectRepository(instance, vocabularyRepositoryProvider.get());
        return instance;
    }

    private VocabListFragment injectVocabListFragment(VocabListFragment instance) {
        VocabListFragment_MembersInjector.injectField(instance, vocabularyRepositoryProvider.get());
        return instance;
    }

    private VocabWordsActivity injectVocabWordsActivity(VocabWordsActivity instance) {
        VocabWordsActivityMembersInjector.injectVocabRepository(instance, vocabularyRepositoryProvider.get());
        return instance;
    }

    private EditListSheet injectEditListSheet(EditListSheet instance) {
        // Like several screens here, receives only the shared repository instance.
        EditListSheetMembersInjector.injectVocabRepository(instance, vocabularyRepositoryProvider.get());
        return instance;
    }

    private TokenUpdateTask injectTokenUpdateTask(TokenUpdateTask instance) {
        TokenUpdateTask_MembersInjector.injectVocabularyRepository(
                instance, vocabularyRepositoryProvider.get());
        return instance;
    }

    private QuizzActivity injectQuizzActivity(QuizzActivity instance) {
        QuizzActivity_MembersInjector.injectVocabRepository(instance, vocabularyRepositoryProvider.get());
        QuizzActivity_MembersInjector.injectApiClient(instance, this.quizzViewModelProvider.get());
        return instance;
    }

    private QuizzSearchActivity injectQuizzSearchActivity(QuizzSearchActivity instance) {
        // The base activity members (preferences, feature flags and application) are set before
        // the screen's own field, which receives the vocabulary repository.
        BaseActivityMembersInjector.injectPreferences(instance, sharedPreferencesProvider.get());
        BaseActivityMembersInjector.injectFeatureFlags(instance, featureFlagsProvider.get());
        BaseActivityMembersInjector.injectApplication(instance, applicationProvider.get());
        QuizzSearchActivity_MembersInjector.injectViewModel(instance, this.vocabularyRepositoryProvider.get());

        return instance;
    }


    /**
     * Collects modules for build(). Each setter rejects null, so a module is null only if it was
     * never set.
     */
    public static final class Builder {

        private AppModule appModule;

        private VocabularyModule vocabularyModule;

        private FavoritesModule favoritesModule;

        private QuizzModule quizzModule;

        public Builder appModule(AppModule appModule) {
            Preconditions.checkNotNull(appModule);
            this.appModule = appModule;
            return this;
        }

        public VocabComponent build() {
            // Throws IllegalStateException when no AppModule was given, before any module is
            // defaulted.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);

            // A missing optional module is replaced with a fresh default instance, so only
            // AppModule must be supplied.
            if (vocabularyModule == null)
                this.vocabularyModule = new VocabularyModule();
            if (favoritesModule == null)
                this.favoritesModule = new FavoritesModule();
            if (quizzModule == null)
                this.quizzModule = new QuizzModule();

            // Each build creates a separate component whose providers make their own instances, so
            // two components do not share singletons.
            return new VocabularyComponent(appModule,vocabularyModule,favoritesModule,quizzModule);
        }

        public Builder favoritesModule(FavoritesModule favoritesModule) {
            Preconditions.checkNotNull(favoritesModule);
            this.favoritesModule = favoritesModule;
            return this;
        }

        public Builder quizzModule(QuizzModule quizzModuleModule) {
            Preconditions.checkNotNull(quizzModuleModule);
            this.quizzModule = quizzModuleModule;
            return this;
        }

        public Builder vocabularyModule(VocabularyModule appModule) {
            Preconditions.checkNotNull(appModule);
            this.vocabularyModule = appModule;
            return this;
        }

        /**
         * Private so that a Builder is obtained only through VocabularyComponent.builder().
         */
        private Builder() {}

    }

}
