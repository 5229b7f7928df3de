package com.pelravo.android.favorites;

import android.app.Application;
import android.content.SharedPreferences;

import com.pelravo.android.dao.AppDao;
import com.pelravo.android.database.room.AppDatabase;
import com.pelravo.android.di.AppDatabaseProvider;
import com.pelravo.android.di.AppModule;
import com.pelravo.android.di.ApplicationProvider;
import com.pelravo.android.di.EventBusProvider;
import com.pelravo.android.di.SharedPreferencesProvider;
import com.pelravo.android.di.WordDaoProvider;
import com.pelravo.android.home.AddToFavDialog;
import com.pelravo.android.home.AddToFavDialogMembersInjector;
import com.pelravo.android.vocabulary.VocabularyModule;
import com.pelravo.android.vocabulary.VocabularyRepository;
import com.pelravo.android.vocabulary.VocabularyServiceFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Component implementation. Every binding is wrapped in DoubleCheck, so this component holds one
 * FavoritesManager and one VocabularyRepository.
 */
public final class DaggerFavoriteComponentImpl implements FavoriteComponent {
  private Provider<Application> applicationProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<FavoritesManager> favoritesManagerProvider;

  private Provider<EventBus> eventBusProvider;

  private Provider<AppDatabase> appDatabaseProvider;

  private Provider<AppDao> appDaoProvider;

  private Provider<VocabularyRepository> vocabularyRepositoryProvider;

  private DaggerFavoriteComponentImpl(AppModule appModuleParam,
      VocabularyModule vocabularyModuleParam, FavoritesModule favoritesModuleParam) {
    initialize(appModuleParam, vocabularyModuleParam, favoritesModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is created after the providers it takes.
   */
  private void initialize(final AppModule appModuleParam,
      final VocabularyModule vocabularyModuleParam, final FavoritesModule favoritesModuleParam) {
    this.applicationProvider = DoubleCheck.provider(ApplicationProvider.create(appModuleParam));
    this.sharedPreferencesProvider =
        DoubleCheck.provider(SharedPreferencesProvider.create(appModuleParam, applicationProvider));
    this.favoritesManagerProvider = DoubleCheck.provider(FavoritesModuleRepositoryProvider.create(
        favoritesModuleParam, sharedPreferencesProvider, applicationProvider));
    this.eventBusProvider = DoubleCheck.provider(EventBusProvider.create(appModuleParam));
    this.appDatabaseProvider =
        DoubleCheck.provider(AppDatabaseProvider.create(appModuleParam, applicationProvider));
    this.appDaoProvider =
        DoubleCheck.provider(WordDaoProvider.create(appModuleParam, appDatabaseProvider));
    this.vocabularyRepositoryProvider = DoubleCheck.provider(VocabularyServiceFactory.create(
        vocabularyModuleParam, eventBusProvider, applicationProvider, appDaoProvider));
  }

  @Override
  public void inject(FavoritesFragment fragment) {
    FavoritesFragmentMembersInjector.injectFavoriteRepository(fragment, favoritesManagerProvider.get());
    FavoritesFragmentMembersInjector.injectVocabularyServer(fragment, vocabularyRepositoryProvider.get());
  }

  @Override
  public void inject(AddToFavDialog dialog) {
    AddToFavDialogMembersInjector.injectFavorites(dialog, favoritesManagerProvider.get());
  }

  @Override
  public void inject(FavoriteService service) {
    FavoritesServiceMembersInjector.injectRepository(service, favoritesManagerProvider.get());
  }

  /**
   * AppModule is required; the other two modules default to new instances.
   */
  public static final class Builder {
    private AppModule appModule;

    private VocabularyModule vocabularyModule;

    private FavoritesModule favoritesModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder vocabularyModule(VocabularyModule vocabularyModule) {
      this.vocabularyModule = Preconditions.checkNotNull(vocabularyModule);
      return this;
    }

    public Builder favoriteModule(FavoritesModule favoritesModule) {
      this.favoritesModule = Preconditions.checkNotNull(favoritesModule);
      return this;
    }

    public FavoriteComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (vocabularyModule == null) {
        this.vocabularyModule = new VocabularyModule();
      }
      if (favoritesModule == null) {
        this.favoritesModule = new FavoritesModule();
      }
      return new DaggerFavoriteComponentImpl(appModule, vocabularyModule, favoritesModule);
    }
  }
}
