/*
 * Builds the crossword feature's object graph by hand and injects the shared CrosswordRepository
 * into three fragments. The builder takes an AppModule (required) and a CrosswordModule
 * (optional), and initialize() chains providers: application, then database, then DAO, then
 * repository, with the event bus alongside. Each provider is wrapped in DoubleCheck, so each
 * object is created on first get() and reused afterwards. As a result, every inject method on one
 * component hands the same repository instance to its fragment.
 */
package com.pelravo.android.crosswordgame;

import android.app.Application;

import com.pelravo.android.crosswordgame.model.CollectionCrosswordFragment;
import com.pelravo.android.crosswordgame.model.CollectionCrosswordFragmentInjector;
import com.pelravo.android.database.room.AppDatabase;
import com.pelravo.android.dao.AppDao;
import com.pelravo.android.di.ApplicationProvider;
import com.pelravo.android.di.AppDatabaseProvider;
import com.pelravo.android.di.AppModule;
import com.pelravo.android.di.EventBusProvider;
import com.pelravo.android.di.WordDaoProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class CrosswordComponent2 implements CrosswordComponent {
  private Provider<EventBus> eventBusProvider;

  private Provider<Application> applicationProvider;

  private Provider<AppDatabase> databaseProvider;

  private Provider<AppDao> appDaoProvider;

  private Provider<CrosswordRepository> crosswordRepositoryProvider;

  /**
   * Private so that instances come only from CrosswordComponentBuilder.build(), which guarantees a
   * non-null AppModule.
   */
  private CrosswordComponent2(AppModule appModuleParam, CrosswordModule crosswordModuleParam) {
    initialize(appModuleParam, crosswordModuleParam);
  }

  public static CrosswordComponentBuilder builder() {
    return new CrosswordComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final AppModule appModuleParam, final CrosswordModule crosswordModuleParam) {
    // DoubleCheck.provider memoizes: the first get() creates the EventBus and later calls return
    // that same object.
    this.eventBusProvider = DoubleCheck.provider(EventBusProvider.create(appModuleParam));
    this.applicationProvider =
        DoubleCheck.provider(ApplicationProvider.create(appModuleParam));
    // The database factory receives the applicationProvider field as it stands right now. That
    // field must therefore be assigned above; swapping the statements would hand it null.
    this.databaseProvider =
        DoubleCheck.provider(
            AppDatabaseProvider.create(appModuleParam, applicationProvider));
    // Depends on databaseProvider being assigned first, for the same reason as the database line
    // above.
    this.appDaoProvider =
        DoubleCheck.provider(
            WordDaoProvider.create(appModuleParam, databaseProvider));
    // Built last because it needs the event bus, application and DAO providers already in place.
    // Memoizing it makes the repository a single shared instance for this component.
    this.crosswordRepositoryProvider =
        DoubleCheck.provider(
            CrosswordModuleProvideFactory.create(
                crosswordModuleParam, eventBusProvider, applicationProvider, appDaoProvider));
  }

  @Override
  @SuppressWarnings("unchecked")
  public void injectModelFragment(CollectionCrosswordFragment collectionCrosswordFragment) {
    injectCollectionCrosswordFragment(collectionCrosswordFragment);
  }

  private CollectionCrosswordFragment injectCollectionCrosswordFragment(
      CollectionCrosswordFragment instance) {
    // Each call reuses the memoized repository, so this fragment shares its repository with the
    // other two injected fragments.
    CollectionCrosswordFragmentInjector.injectPresenter(instance, crosswordRepositoryProvider.get());
    return instance;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void injectXwordFragment(CrosswordFragment crosswordFragment) {
    injectCrosswordFragment(crosswordFragment);
  }

  private CrosswordFragment injectCrosswordFragment(CrosswordFragment instance) {
    // Uses the static helper rather than a MembersInjector instance, passing the component's
    // cached repository directly.
    CrosswordFragmentMembersInjector.injectRepository(instance, crosswordRepositoryProvider.get());
    return instance;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void injectCrosswordScreen(DailyCrosswordFragment crosswordScreen) {
    injectDailyCrosswordFragment(crosswordScreen);
  }

  private DailyCrosswordFragment injectDailyCrosswordFragment(DailyCrosswordFragment instance) {
    DailyCrosswordFragmentInjector.injectPresenter(instance, crosswordRepositoryProvider.get());
    return instance;
  }

  public static final class CrosswordComponentBuilder {
    private AppModule appModule;

    private CrosswordModule crosswordModule;

    private CrosswordComponentBuilder() {}

    public CrosswordComponentBuilder setAppModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public CrosswordComponentBuilder setCrosswordModule(
        CrosswordModule crosswordModule) {
      this.crosswordModule = Preconditions.checkNotNull(crosswordModule);
      return this;
    }

    /**
     * Fails when setAppModule was never called. A missing CrosswordModule is filled with a default
     * one, since its constructor takes no arguments.
     */
    public CrosswordComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (crosswordModule == null) {
        this.crosswordModule = new CrosswordModule();
      }
      return new CrosswordComponent2(appModule, crosswordModule);
    }
  }
}
