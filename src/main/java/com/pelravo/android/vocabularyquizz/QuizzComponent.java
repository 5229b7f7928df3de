/*
 * Dagger component that builds one object graph from AppModule, QuizzModule and VocabularyModule
 * and injects the quiz client into LeaderBoardActivity, SummaryActivity and VocabDetailsSheet.
 * Every provider is wrapped in DoubleCheck, so each binding is created on first use and then
 * reused for the component's lifetime, and all three targets receive the same QuizzApiClient. The
 * Builder requires an AppModule and supplies default instances of the other modules.
 */
package com.pelravo.android.vocabularyquizz;

import android.app.Application;

import com.pelravo.android.dao.AppDao;
import com.pelravo.android.database.room.AppDatabase;
import com.pelravo.android.di.AppDatabaseProvider;
import com.pelravo.android.di.AppModule;
import com.pelravo.android.di.ApplicationProvider;
import com.pelravo.android.di.EventBusProvider;
import com.pelravo.android.di.WordDaoProvider;
import com.pelravo.android.vocabulary.VocabDetailsSheet;
import com.pelravo.android.vocabulary.VocabDetailsSheet_MembersInjector;
import com.pelravo.android.vocabulary.VocabularyModule;
import com.pelravo.android.vocabulary.VocabularyRepository;
import com.pelravo.android.vocabulary.VocabularyServiceFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class QuizzComponent implements QuizzComponent2 {
  private Provider<EventBus> eventBusProvider;

  private Provider<Application> applicationProvider;

  private Provider<AppDatabase> databaseProvider;

  private Provider<AppDao> appDaoProvider;

  private Provider<VocabularyRepository> vocabularyRepositoryProvider;

  private Provider<QuizzApiClient> viewModelProvider;

  private QuizzComponent(AppModule appModuleParam, QuizzModule quizzModuleParam,
      VocabularyModule vocabularyModuleParam) {
    initialize(appModuleParam, quizzModuleParam, vocabularyModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider is built from ones assigned earlier, such as the database from
   * applicationProvider, and a field read before its assignment would still be null.
   */
  private void initialize(final AppModule appModuleParam, final QuizzModule quizzModuleParam,
      final VocabularyModule vocabularyModuleParam) {
    // DoubleCheck memoises: the first get creates the event bus, and later calls return that same
    // object.
    this.eventBusProvider = DoubleCheck.provider(EventBusProvider.create(appModuleParam));
    this.applicationProvider = DoubleCheck.provider(ApplicationProvider.create(appModuleParam));
    this.databaseProvider = DoubleCheck.provider(AppDatabaseProvider.create(appModuleParam, applicationProvider));
    this.appDaoProvider = DoubleCheck.provider(WordDaoProvider.create(appModuleParam, databaseProvider));
    this.vocabularyRepositoryProvider = DoubleCheck.provider(VocabularyServiceFactory.create(vocabularyModuleParam, eventBusProvider, applicationProvider, appDaoProvider));
    // The quiz client depends only on the event bus and the application.
    this.viewModelProvider = DoubleCheck.provider(QuizzApiClient_Factory.create(quizzModuleParam, eventBusProvider, applicationProvider));
  }

  @Override
  public void injectLeaderBoardActivity(LeaderBoardActivity target) {
    injectLeaderBoardActivity2(target);
  }

  @Override
  public void injectSummaryActivity(SummaryActivity target) {
    injectSummaryActivity2(target);
  }

  @Override
  public void injectVocabulary(VocabDetailsSheet target) {
    injectVocabDetailsSheet(target);
  }

  private SummaryActivity injectSummaryActivity2(SummaryActivity instance) {
    // Because the provider is memoised, this is the same client the leaderboard and vocabulary
    // sheet receive.
    SummaryActivityInjector.injectViewModel(instance, viewModelProvider.get());
    return instance;
  }

  private LeaderBoardActivity injectLeaderBoardActivity2(LeaderBoardActivity instance) {
    LeaderBoardActivity_MembersInjector.injectViewModel(instance, viewModelProvider.get());
    return instance;
  }

  private VocabDetailsSheet injectVocabDetailsSheet(VocabDetailsSheet instance) {
    VocabDetailsSheet_MembersInjector.injectQuizzRepository(instance, viewModelProvider.get());
    return instance;
  }

  /**
   * Collects modules before build creates the component.
   */
  public static final class Builder {
    private AppModule appModule;

    private QuizzModule quizzModule;

    private VocabularyModule vocabularyModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // A null module is rejected here with NullPointerException instead of being replaced by a
      // default in build.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder quizzModule(QuizzModule quizzModule) {
      this.quizzModule = Preconditions.checkNotNull(quizzModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException when appModule was never set.
     */
    public QuizzComponent2 build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (quizzModule == null) {
        this.quizzModule = new QuizzModule();
      }
      // The Builder has no vocabularyModule setter, so this default is always the instance used.
      if (vocabularyModule == null) {
        this.vocabularyModule = new VocabularyModule();
      }
      return new QuizzComponent(appModule, quizzModule, vocabularyModule);
    }
  }
}
