/*
 * Wires the application's object graph by hand, in the form Dagger generates: a builder gathers
 * modules, the constructor hands them to initialize, and initialize turns each module method into
 * a provider field. Providers are chained so that each one receives the providers it depends on.
 * The chain runs from the application and preferences through the API URL store, Retrofit and the
 * online service, up to the four game repositories. Each provider is wrapped in DoubleCheck, so
 * one instance per component is created on first use and then reused. The two public inject
 * methods read these providers and set fields on the fragments.
 */
package com.pelravo.android.di5;

import android.app.Application;
import android.content.SharedPreferences;

import com.pelravo.android.antsyn.AntSynModule;
import com.pelravo.android.antsyn.AntSynRepository;
import com.pelravo.android.antsyn.AntSynRepositoryFactory;
import com.pelravo.android.api.OnlineService;
import com.pelravo.android.di.ApiConfigProvider;
import com.pelravo.android.di.AppModule;
import com.pelravo.android.di.ApplicationProvider;
import com.pelravo.android.di.EventBusProvider;
import com.pelravo.android.di.OkHttpClientProvider;
import com.pelravo.android.di.OnlineServiceProvider;
import com.pelravo.android.di.RetrofitProvider;
import com.pelravo.android.di.SharedPreferencesProvider;
import com.pelravo.android.di2.PictureGuessModule;
import com.pelravo.android.di2.PictureGuessModule_ProvidePresenterFactory;
import com.pelravo.android.di2.PictureGuessRepository;
import com.pelravo.android.di3.PolygonGameModule;
import com.pelravo.android.prefs.ApiUrlStore;
import com.pelravo.android.quiz.QuizFragmentInjector;
import com.pelravo.android.quiz.QuizResultFragment;
import com.pelravo.android.wordguess.di.WordGuessApi;
import com.pelravo.android.wordguess.di.WordGuessModule;
import com.pelravo.android.wordguess.di.WordGuessModule_ProvideWordGuessApiFactory;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppComponentImpl implements AppComponent {
  /**
   * All provider fields are set once in initialize, which the constructor calls. Each holds a
   * DoubleCheck wrapper, so every get() after the first returns the same object.
   */
  private Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Application> applicationProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<ApiUrlStore> apiUrlStoreProvider;


  private Provider<AntSynRepository>
      antSynRepositoryProvider;
  private Provider<PictureGuessRepository> pictureGuessRepositoryProvider;


  private Provider<WordGuessApi>
      wordGuessApiProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<OnlineService> provideOnlineServiceProvider;

  private Provider<SpellBeeRepository> spellBeeRepositoryProvider;


  /**
   * Collects module instances before build. Each setter rejects null with checkNotNull and returns
   * the builder for chaining.
   */
  public static final class Builder {
    private AppModule appModule;
    private SpellBeeModule spellBeeModule;
    private WordGuessModule wordGuessModule;
    private AntSynModule antSynModule;
    private PictureGuessModule pictureGuessModule;

    private Builder() {}

    public Builder appModule(AppModule appModule) {
      this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }


    public Builder spellBeeModule(SpellBeeModule spellBeeModule) {
      this.spellBeeModule = dagger.internal.Preconditions.checkNotNull(spellBeeModule);
      return this;
    }

    public Builder wordGuessModule(WordGuessModule wordGuessModule) {
      this.wordGuessModule = dagger.internal.Preconditions.checkNotNull(wordGuessModule);
      return this;
    }

    /**
     * This setter supplies the AntSyn module, and pictureModule below likewise supplies the
     * picture-guess module.
     */
    public Builder quizModule(AntSynModule antSynModule) {
      this.antSynModule = dagger.internal.Preconditions.checkNotNull(antSynModule);
      return this;
    }

    public Builder pictureModule(PictureGuessModule pictureGuessModule) {
      this.pictureGuessModule = dagger.internal.Preconditions.checkNotNull(pictureGuessModule);
      return this;
    }

    /**
     * Only null-checks the argument and returns the builder. The module is not kept, and
     * initialize takes no polygon module.
     */
    @Deprecated
    public Builder legacyModule(PolygonGameModule polygonGameModule) {
      dagger.internal.Preconditions.checkNotNull(polygonGameModule);
      return this;
    }

    /**
     * AppModule is the one required module: checkBuilderRequirement throws if appModule was not
     * set. The other four fall back to new default instances, so a caller that supplies only
     * appModule still gets a complete graph.
     */
    public AppComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (spellBeeModule == null) {
        this.spellBeeModule = new SpellBeeModule();
      }
      if (wordGuessModule == null) {
        this.wordGuessModule = new WordGuessModule();
      }
      if (antSynModule == null) {
        this.antSynModule = new AntSynModule();
      }
      if (pictureGuessModule == null) {
        this.pictureGuessModule = new PictureGuessModule();
      }

      return new AppComponentImpl(
          appModule,
          spellBeeModule,
          wordGuessModule,
          antSynModule,
          pictureGuessModule);
    }
  }

  /**
   * This is the only construction path, since both the component and builder constructors are
   * private.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each provider is created from providers already assigned above it, so
   * moving a line above its dependencies would pass a null field into the factory. For example,
   * Retrofit needs okHttpClientProvider and apiUrlStoreProvider; apiUrlStoreProvider needs
   * sharedPreferencesProvider, which needs applicationProvider.
   */
  private void initialize(
      final AppModule appModule,
      final SpellBeeModule spellBeeModule,
      final WordGuessModule wordGuessModule,
      final AntSynModule antSynModule, final PictureGuessModule pictureGuessModule) {
    this.eventBusProvider = dagger.internal.DoubleCheck.provider(EventBusProvider.create(appModule));
    this.okHttpClientProvider = dagger.internal.DoubleCheck.provider(OkHttpClientProvider.create(appModule));
    this.applicationProvider = dagger.internal.DoubleCheck.provider(ApplicationProvider.create(appModule));
    this.sharedPreferencesProvider =
        dagger.internal.DoubleCheck.provider(SharedPreferencesProvider.create(appModule, applicationProvider));
    this.apiUrlStoreProvider =
        dagger.internal.DoubleCheck.provider(ApiConfigProvider.create(appModule, sharedPreferencesProvider));
    this.provideRetrofitProvider =
        dagger.internal.DoubleCheck.provider(RetrofitProvider.create(appModule, okHttpClientProvider, apiUrlStoreProvider));
    this.provideOnlineServiceProvider =
        dagger.internal.DoubleCheck.provider(OnlineServiceProvider.create(appModule, provideRetrofitProvider));
    // The spell-bee, word-guess and AntSyn factories all receive the same four shared providers.
    // They therefore use one event bus, online service, application and Retrofit per component.
    this.spellBeeRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
            SpellBeeModule_ProvideRepositoryFactory.create(
                spellBeeModule, eventBusProvider, provideOnlineServiceProvider, applicationProvider, provideRetrofitProvider));
    this.wordGuessApiProvider =
        dagger.internal.DoubleCheck.provider(
            WordGuessModule_ProvideWordGuessApiFactory.create(
                wordGuessModule, eventBusProvider, provideOnlineServiceProvider, applicationProvider, provideRetrofitProvider));
    this.antSynRepositoryProvider =
            dagger.internal.DoubleCheck.provider(
                    AntSynRepositoryFactory.create(
                            antSynModule, eventBusProvider, provideOnlineServiceProvider, applicationProvider, provideRetrofitProvider));
    // The picture-guess factory needs only the event bus and the application, not the network
    // providers.
    this.pictureGuessRepositoryProvider =
        dagger.internal.DoubleCheck.provider(
                    PictureGuessModule_ProvidePresenterFactory.create(
                            pictureGuessModule, eventBusProvider, applicationProvider));
  }


  @Override
  public void inject(QuizResultFragment fragmentQuizResult) {
    injectQuiz(fragmentQuizResult);
  }



  @Override
  public void injectSpellBeeGame(SpellBeeGameFragment gameFragment) {
    injectSpellBee(gameFragment);
  }

  /**
   * Reads the shared provider, so repeated injections and the quiz result fragment all see the
   * same SpellBeeRepository instance.
   */
  private SpellBeeGameFragment injectSpellBee(SpellBeeGameFragment instance) {
    SpellBeeGameFragmentMembersInjector.injectRepository(instance, spellBeeRepositoryProvider.get());
    return instance;
  }
  /**
   * Sets the four repository fields in turn. The first get() on each provider builds that
   * repository and its network chain; later injections reuse them.
   */
  private QuizResultFragment injectQuiz(QuizResultFragment instance) {
    QuizFragmentInjector.injectSpellBeeRepository(instance, spellBeeRepositoryProvider.get());
    QuizFragmentInjector.injectWordGuessRepository(instance, wordGuessApiProvider.get());
    QuizFragmentInjector.injectAntSynRepository(instance, antSynRepositoryProvider.get());
    QuizFragmentInjector.injectPictureRepository(instance, pictureGuessRepositoryProvider.get());
    return instance;
  }

  private AppComponentImpl(
      AppModule appModule,
      SpellBeeModule spellBeeModule,
      WordGuessModule wordGuessModule,
      AntSynModule antSynModule, PictureGuessModule pictureGuessModule) {
    initialize(
            appModule,
            spellBeeModule,
            wordGuessModule,
            antSynModule,
            pictureGuessModule);
  }
}
