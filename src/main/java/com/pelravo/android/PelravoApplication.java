/*
 * Application object that loads the app's native libraries, starts the two ad SDKs and the
 * network-state tracker, and then holds every Dagger component the screens inject from. onCreate
 * creates one instance of each module and passes the same instances into several component
 * builders, so components that share a module also share whatever that module object keeps in its
 * fields. Eight components are built eagerly at the end of onCreate, and their getters just return
 * the field. The rest are built on the first call of their getter and then cached in the field for
 * the life of the process. Every getter relies on onCreate having run first, because the module
 * fields are only assigned there.
 */
package com.pelravo.android;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.pelravo.android.antsyn.AntSynModule;
import com.pelravo.android.crosswordgame.CrosswordComponent;
import com.pelravo.android.crosswordgame.CrosswordModule;
import com.pelravo.android.dailyquote.QuoteComponent;
import com.pelravo.android.dailyword.WordComponent;
import com.pelravo.android.di.AppComponent;
import com.pelravo.android.di2.PictureGuessModule;
import com.pelravo.android.di5.SpellBeeModule;
import com.pelravo.android.favorites.FavoriteComponent;
import com.pelravo.android.history.HistoryComponent;
import com.pelravo.android.util.NetworkState;
import com.pelravo.android.vocabulary.VocabComponent;
import com.pelravo.android.vocabulary.VocabularyComponent;
import com.pelravo.android.vocabulary.VocabularyModule;
import com.pelravo.android.vocabularyquizz.QuizzComponent;
import com.pelravo.android.vocabularyquizz.QuizzComponent2;
import com.pelravo.android.vocabularyquizz.QuizzModule;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

public class PelravoApplication extends MultiDexApplication {

    // Dagger components
    private com.pelravo.android.registration.RegistrationComponent registrationComponent;
    /**
     * Each component field is assigned once, in onCreate or on its getter's first call, and later
     * calls return the same object; read the declared type, not the field name, to see which
     * component a field holds.
     */
    private com.pelravo.android.wordguess.di.WordGuessComponent cacheComponent;
    private com.pelravo.android.di5.AppComponent userComponent;
    private com.pelravo.android.forum.ForumComponent forumComponent;
    private com.pelravo.android.antsyn.AntSynComponent networkComponent;
    private WordComponent dailyWordComponent;
    private AppComponent suggestionComponent;
    private QuoteComponent dailyQuoteComponent;
    private HistoryComponent translationComponent;
    private com.pelravo.android.browse.BrowseComponent adsComponent;
    private VocabComponent vocabularyComponent;
    private com.pelravo.android.di3.AppComponent bookmarkComponent;
    private com.pelravo.android.app.InAppPurchaseComponent wordListComponent;
    private com.pelravo.android.audiorecording.AudioRecordingComponent audioComponent;
    private com.pelravo.android.di4.AppComponent speechComponent;
    private com.pelravo.android.home.HomeComponent2 homeComponent;
    private com.pelravo.android.search.SearchComponent searchComponent;
    private QuizzComponent2 quizComponent;
    private CrosswordComponent crosswordComponent;
    private com.pelravo.android.di2.AppComponent historyComponent;
    private com.pelravo.android.settings.SettingsComponent settingsComponent;
    private FavoriteComponent favoritesComponent;
    private com.pelravo.android.gamedashboard.DashboardComponent dashboardComponent;

    // Configuration modules
    private com.pelravo.android.di.AppModule appDependencies;
    /**
     * Module fields, all assigned in onCreate; several go to more than one builder, e.g.
     * favoritesRepository goes into the favorites, search, home and vocabulary components, and
     * registrationStore into the registration, dashboard and audio components.
     */
    private com.pelravo.android.app.PurchaseModule dictionaryStore;

    private com.pelravo.android.history.HistoryModule wordRepository;
    private VocabularyModule vocabularyStore;

    private com.pelravo.android.di3.PolygonGameModule bookmarkStore;
    private com.pelravo.android.popular.PopularWordsModule homeStore;
    private PictureGuessModule historyStore;
    private SpellBeeModule userStore;
    private com.pelravo.android.wordguess.di.WordGuessModule wordCache;
    private QuizzModule quizStore;
    private AntSynModule apiClient;
    private CrosswordModule crosswordStore;
    private com.pelravo.android.audiorecording.AudioModule recorderStore;
    private com.pelravo.android.forum.ForumModule forumStore;

    private com.pelravo.android.registration.RegistrationModule registrationStore;
    private com.pelravo.android.favorites.FavoritesModule favoritesRepository;
    private com.pelravo.android.gamedashboard.DashboardModule dashboardStore;

    /**
     * Built on first call from appDependencies and apiClient; apiClient is the same AntSynModule
     * object that getUserComponent passes in as its quiz module.
     */
    public com.pelravo.android.antsyn.AntSynComponent getNetworkComponent() {
        if (networkComponent == null) {
            // initialize the network component
            networkComponent = com.pelravo.android.antsyn.DaggerAntSynComponent.builder()
                    .appModule(appDependencies)
                    .antSynModule(apiClient)
                    .build();
        }
        return networkComponent;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The native libraries load here, before any content provider starts and before onCreate,
        // so code that runs early in startup can already call into them; if a library is missing
        // from the APK, loadLibrary throws UnsatisfiedLinkError and the process cannot start.
        System.loadLibrary("utility");
        System.loadLibrary("sqliteX");
    }


    /**
     * Built eagerly in onCreate from appDependencies and dictionaryStore; there is no lazy
     * fallback, so this returns null before onCreate.
     */
    public AppComponent getSuggestionComponent() {
        return suggestionComponent;
    }

    /**
     * Eager like getSuggestionComponent: null until onCreate builds it with its own BrowseModule.
     */
    public com.pelravo.android.browse.BrowseComponent getAdsComponent() {
        return adsComponent;
    }

    /**
     * Built lazily from appDependencies and crosswordStore through CrosswordComponent2's builder,
     * then cached.
     */
    public CrosswordComponent getCrosswordComponent() {
        if (crosswordComponent == null) {
            crosswordComponent = com.pelravo.android.crosswordgame.CrosswordComponent2.builder()
                    .setAppModule(appDependencies)
                    .setCrosswordModule(crosswordStore)
                    .build();
        }
        return crosswordComponent;
    }

    public com.pelravo.android.gamedashboard.DashboardComponent getDashboardComponent() {

        // The dashboard needs registrationStore as well as its own module, and that is the same
        // RegistrationModule object used by the registration and audio components.
        if (dashboardComponent == null) {
            dashboardComponent = com.pelravo.android.gamedashboard.DashboardComponentImpl.builder()
                    .appModule(appDependencies)
                    .registrationModule(registrationStore)
                    .dashboardModule(dashboardStore).build();
        }

        return dashboardComponent;
    }

    public FavoriteComponent getFavoritesComponent() {

        // Shares vocabularyStore with getVocabularyComponent, and favoritesRepository with the
        // search, home and vocabulary components.
        if (favoritesComponent == null) {
            favoritesComponent = com.pelravo.android.favorites.DaggerFavoriteComponentImpl.builder()
                    .appModule(appDependencies)
                    .vocabularyModule(vocabularyStore)
                    .favoriteModule(favoritesRepository).build();
        }

        return favoritesComponent;
    }

    public com.pelravo.android.forum.ForumComponent getForumComponent() {
        // onCreate already builds forumComponent with the same two modules, so after onCreate this
        // branch is skipped and the eager instance is returned.
        if (forumComponent == null) {
            forumComponent = com.pelravo.android.forum.ForumComponentImpl.builder().appModule(appDependencies)
                    .forumModule(forumStore).build();
        }
        return forumComponent;
    }

    public HistoryComponent getTranslationComponent() {
        // Uses wordRepository, the HistoryModule object also given to the search component as its
        // history module and to the home component as its room module.
        if (translationComponent == null) {
            translationComponent = com.pelravo.android.history.DaggerHistoryComponent.builder()
                    .appModule(appDependencies)
                    .historyModule(wordRepository)
                    .build();
        }

        return translationComponent;
    }

    /**
     * Built eagerly in onCreate; this returns null before then.
     */
    public com.pelravo.android.home.HomeComponent2 getHomeComponent() {
        return homeComponent;
    }

    public com.pelravo.android.di2.AppComponent getHistoryComponent() {
        // Lazy; historyStore, a PictureGuessModule, is also passed into the user component as its
        // network module.
        if (historyComponent == null) {
            historyComponent = com.pelravo.android.di2.DaggerAppComponent.builder()
                    .appModule(appDependencies)
                    .pictureGuessModule(historyStore)
                    .build();
        }
        return historyComponent;
    }

    public com.pelravo.android.di3.AppComponent getBookmarkComponent() {
        // Lazy; bookmarkStore, a PolygonGameModule, goes in as the network module here and as the
        // legacy module in getUserComponent.
        if (bookmarkComponent == null) {
            bookmarkComponent = com.pelravo.android.di3.DaggerAppComponent.builder()
                    .appModule(appDependencies)
                    .networkModule(bookmarkStore).build();
        }
        return bookmarkComponent;
    }

    public com.pelravo.android.app.InAppPurchaseComponent getWordListComponent() {
        // Lazy; dictionaryStore is the same PurchaseModule that the suggestion component receives
        // as its activity module.
        if (wordListComponent == null) {
            wordListComponent = com.pelravo.android.app.AppComponent.builder().setAppModule(appDependencies).setServiceModule(dictionaryStore).build();
        }
        return wordListComponent;
    }

    public com.pelravo.android.di4.AppComponent getSpeechComponent() {
        // Gets a fresh di4 QuizModule rather than a stored one; because the result is cached, that
        // module is still created only once.
        if (speechComponent == null) {
            speechComponent = com.pelravo.android.di4.AppComponentImpl.builder()
                    .setAppModule(appDependencies)
                    .setExtraModule(new com.pelravo.android.di4.QuizModule())
                    .build();
        }
        return speechComponent;
    }

    public QuizzComponent2 getQuizComponent() {
        // onCreate already assigns quizComponent with the same modules, so this branch only runs
        // if the field is still null.
        if (quizComponent == null) {
            quizComponent = QuizzComponent.builder()
                    .appModule(appDependencies)
                    .quizzModule(quizStore)
                    .build();
        }
        return quizComponent;
    }

    public QuoteComponent getDailyQuoteComponent() {
        // Built with a new QuoteModule of its own; appDependencies goes in through the builder's
        // applicationModule setter.
        if (dailyQuoteComponent == null) {
            dailyQuoteComponent = com.pelravo.android.dailyquote.DaggerQuoteComponent.builder()
                    .applicationModule(appDependencies)
                    .quoteModule(new com.pelravo.android.dailyquote.QuoteModule())
                    .build();
        }

        return dailyQuoteComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);

        //initializing Facebook Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // The completion listener is empty, so nothing waits for MobileAds to finish initializing
        // and startup continues at once.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Seeds NetworkState from this context once at startup; ConnectivityActivity calls the
        // same method again whenever a connectivity broadcast arrives.
        NetworkState.updateState(this);


        // Modules shared by the Dagger components.
        appDependencies = new com.pelravo.android.di.AppModule(this);
        // appDependencies, built just above from this application, goes into every component; all
        // of these modules must exist before the eager builds below and before any lazy getter
        // runs.
        wordRepository = new com.pelravo.android.history.HistoryModule();
        favoritesRepository = new com.pelravo.android.favorites.FavoritesModule();
        homeStore = new com.pelravo.android.popular.PopularWordsModule();
        dictionaryStore = new com.pelravo.android.app.PurchaseModule();
        userStore = new SpellBeeModule();
        apiClient = new AntSynModule();
        wordCache = new com.pelravo.android.wordguess.di.WordGuessModule();
        bookmarkStore = new com.pelravo.android.di3.PolygonGameModule();
        historyStore = new PictureGuessModule();
        dashboardStore = new com.pelravo.android.gamedashboard.DashboardModule();
        registrationStore = new com.pelravo.android.registration.RegistrationModule();
        crosswordStore = new CrosswordModule();
        new com.pelravo.android.widget.WordModule();
        // The BrowseModule is kept only in this local, so the browse component built below is the
        // only one that receives it.
        com.pelravo.android.browse.BrowseModule adsModule = new com.pelravo.android.browse.BrowseModule();
        vocabularyStore = new VocabularyModule();
        recorderStore = new com.pelravo.android.audiorecording.AudioModule();
        quizStore = new QuizzModule();
        forumStore = new com.pelravo.android.forum.ForumModule();

        // Instantiate the default Dagger components.
        suggestionComponent = com.pelravo.android.di.DaggerAppComponent.builder().setModule(appDependencies).setActivityModule(dictionaryStore).build();
        // The search and home components each get a new SearchModule or HomeModule, but they share
        // wordRepository and favoritesRepository with each other and with the lazily built
        // history, favorites and vocabulary components.
        searchComponent = com.pelravo.android.search.SearchComponentImpl.builder().appModule(appDependencies).searchModule(new com.pelravo.android.search.SearchModule())
                .historyModule(wordRepository).favoritesModule(favoritesRepository).build();
        homeComponent = com.pelravo.android.home.DaggerHomeComponent.builder().appModule(appDependencies).homeModule(new com.pelravo.android.home.HomeModule())
                .historyModule(wordRepository).favoritesModule(favoritesRepository).popularWordsModule(homeStore).build();
        registrationComponent = com.pelravo.android.registration.DaggerRegistrationComponent.builder().appModule(appDependencies)
                .registrationModule(registrationStore).build();
        adsComponent = com.pelravo.android.browse.DaggerBrowseComponent.builder().appModule(appDependencies).browseModule(adsModule).build();
        // This eager audio build also receives registrationStore, which the lazy builder in
        // getAudioComponent leaves out; since this runs in onCreate, getAudioComponent returns
        // this instance once onCreate has run.
        audioComponent = com.pelravo.android.audiorecording.DaggerAudioRecordingComponent.builder()
                .appModule(appDependencies)
                .audioModule(recorderStore)
                .registrationModule(registrationStore)
                .build();
        quizComponent = QuizzComponent.builder()
                .appModule(appDependencies)
                .quizzModule(quizStore)
                .build();
        forumComponent = com.pelravo.android.forum.ForumComponentImpl.builder().appModule(appDependencies).forumModule(forumStore).build();

    }

    public com.pelravo.android.audiorecording.AudioRecordingComponent getAudioComponent() {
        // After onCreate this field is already set, so the build without registrationStore only
        // runs if the getter is called before onCreate.
        if (audioComponent == null) {
            audioComponent = com.pelravo.android.audiorecording.DaggerAudioRecordingComponent.builder()
                    .appModule(appDependencies)
                    .audioModule(recorderStore)
                    .build();
        }
        return audioComponent;
    }

    public com.pelravo.android.registration.RegistrationComponent getRegistrationComponent() {
        return registrationComponent;
    }

    // Return the application graph to inject in activities.
    public com.pelravo.android.search.SearchComponent getSearchComponent() {
        return searchComponent;
    }

    public com.pelravo.android.settings.SettingsComponent getSettingsComponent() {
        if (settingsComponent == null) {
            // Lazy, with a new SettingsModule created inside the build.
            settingsComponent = com.pelravo.android.settings.DaggerSettingsComponent.builder()
                    .appModule(appDependencies)
                    .settingsModule(new com.pelravo.android.settings.SettingsModule())
                    .build();
        }
        return settingsComponent;
    }

    public com.pelravo.android.di5.AppComponent getUserComponent() {
        if (userComponent == null) {
            // The user component gathers five shared modules: userStore, wordCache (also in the
            // cache component), apiClient (also in the network component), bookmarkStore and
            // historyStore; the setter names differ from the module types, e.g. quizModule
            // takes the AntSynModule.
            userComponent = com.pelravo.android.di5.AppComponentImpl.builder()
                    .appModule(appDependencies)
                    .spellBeeModule(userStore)
                    .wordGuessModule(wordCache)
                    .quizModule(apiClient)
                    .legacyModule(bookmarkStore)
                    .pictureModule(historyStore)
                    .build();
        }
        return userComponent;
    }

    public VocabComponent getVocabularyComponent() {
        if (vocabularyComponent == null) {
            // Lazy; it combines vocabularyStore, favoritesRepository and quizStore, each of which
            // another component also uses, through VocabularyComponent's static builder.
            vocabularyComponent = VocabularyComponent.builder()
                    .appModule(appDependencies)
                    .vocabularyModule(vocabularyStore)
                    .favoritesModule(favoritesRepository)
                    .quizzModule(quizStore)
                    .build();
        }
        return vocabularyComponent;
    }

    public WordComponent getDailyWordComponent() {
        if (dailyWordComponent == null) {
            // The builder setter is named appComponent but receives the AppModule appDependencies;
            // dailyWordModule gets a new dailyword WordModule.
            dailyWordComponent = com.pelravo.android.dailyword.DaggerWordComponent.builder()
                    .appComponent(appDependencies)
                    .dailyWordModule(new com.pelravo.android.dailyword.WordModule())
                    .build();
        }
        return dailyWordComponent;
    }

    public com.pelravo.android.wordguess.di.WordGuessComponent getCacheComponent() {
        if (cacheComponent == null) {
            // Lazy; wordCache is the same WordGuessModule given to the user component.
            cacheComponent = com.pelravo.android.wordguess.di.DaggerWordGuessComponent.builder()
                    .setAppModule(appDependencies)
                    .setWordGuessModule(wordCache)
                    .build();
        }
        return cacheComponent;
    }
}
