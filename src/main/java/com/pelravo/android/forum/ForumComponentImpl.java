/*
 * Wires the forum dependency graph by hand. The Builder collects a required AppModule and an
 * optional ForumModule, the constructor builds a chain of memoized providers, and each inject
 * method hands a screen the repository through that screen's members-injector. The repository
 * needs the event bus, application and AppDao providers; AppDao needs the database, and the
 * database needs the application, so initialize must create them in that order. Every screen
 * injected through one component receives the same ForumRepository instance.
 */
package com.pelravo.android.forum;

import android.app.Application;

import com.pelravo.android.dao.AppDao;
import com.pelravo.android.database.room.AppDatabase;
import com.pelravo.android.di.AppDatabaseProvider;
import com.pelravo.android.di.AppModule;
import com.pelravo.android.di.ApplicationProvider;
import com.pelravo.android.di.EventBusProvider;
import com.pelravo.android.di.WordDaoProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ForumComponentImpl implements ForumComponent {

  private Provider<Application> applicationProvider;
  private Provider<AppDatabase> appDatabaseProvider;
  private Provider<AppDao> appDaoProvider;
  private Provider<EventBus> eventBusProvider;
  /**
   * Assigned once in initialize and read by every inject helper below; the private constructor
   * guarantees it is set before any inject method can run.
   */
  private Provider<ForumRepository> forumRepositoryProvider;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Private so instances come only from Builder.build, which ensures both modules are non-null
   * here.
   */
  private ForumComponentImpl(AppModule appModuleParam, ForumModule forumModuleParam) {
    initialize(appModuleParam, forumModuleParam);
  }

  /**
   * Every provider is wrapped by DoubleCheck.provider, so each dependency is built once and reused for the
   * life of this component.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final ForumModule forumModuleParam) {
    this.eventBusProvider = DoubleCheck.provider(EventBusProvider.create(appModuleParam));
    this.applicationProvider = DoubleCheck.provider(ApplicationProvider.create(appModuleParam));
    // Uses applicationProvider, so that field must already be assigned; reordering these lines
    // would pass null into the factory.
    this.appDatabaseProvider =
        DoubleCheck.provider(AppDatabaseProvider.create(appModuleParam, applicationProvider));
    this.appDaoProvider = DoubleCheck.provider(WordDaoProvider.create(appModuleParam, appDatabaseProvider));
    // The factory receives the memoized providers, so its bus, application and DAO are the
    // instances the rest of this component shares, and the outer DoubleCheck keeps a single
    // repository.
    this.forumRepositoryProvider =
        DoubleCheck.provider(
            ForumModuleProvideForumRepositoryFactory.create(
                forumModuleParam, eventBusProvider, applicationProvider, appDaoProvider));
  }

  @Override
  public void injectActivity(ForumActivity forumActivity) {
    injectForumActivity(forumActivity);
  }

  @Override
  public void injectSearchView(TopicThreadFragment searchResultsFragment) {
    injectTopicThreadFragment(searchResultsFragment);
  }

  @Override
  public void injectFeedFragment(ForumFeedFragment forumFeedFragment) {
    injectForumFeedFragment(forumFeedFragment);
  }

  @Override
  public void injectMainFragment(ForumMainFragment forumFragment) {
    injectForumMainFragment(forumFragment);
  }

  @Override
  public void injectDialog(QuoteReplyFragment dialog) {
    injectQuoteReplyFragment(dialog);
  }

  @Override
  public void injectPostFragment(NewTopicFragment postFragment) {
    injectNewTopicFragment(postFragment);
  }

  /**
   * Each helper calls forumRepositoryProvider.get(), which builds the repository on the first call
   * and returns the cached one afterwards.
   */
  private NewTopicFragment injectNewTopicFragment(NewTopicFragment instance) {
    NewTopicFragment_MembersInjector.injectRepository(instance, forumRepositoryProvider.get());
    return instance;
  }

  private QuoteReplyFragment injectQuoteReplyFragment(QuoteReplyFragment instance) {
    QuoteReplyFragment_MembersInjector.injectRepository(instance, forumRepositoryProvider.get());
    return instance;
  }

  private ForumMainFragment injectForumMainFragment(ForumMainFragment instance) {
    ForumMainFragmentMembersInjector.injectMembers(instance, forumRepositoryProvider.get());
    return instance;
  }

  private ForumFeedFragment injectForumFeedFragment(ForumFeedFragment instance) {
    ForumFeedFragmentMembersInjector.injectMembers(instance, forumRepositoryProvider.get());
    return instance;
  }

  private ForumActivity injectForumActivity(ForumActivity instance) {
    ForumActivityMembersInjector.injectMembers(instance, forumRepositoryProvider.get());
    return instance;
  }

  private TopicThreadFragment injectTopicThreadFragment(TopicThreadFragment instance) {
    TopicThreadFragment_MembersInjector.injectRepository(instance, forumRepositoryProvider.get());
    return instance;
  }

  /**
   * Fluent builder: the setters may be called in any order and more than once, and the last value
   * wins.
   */
  public static final class Builder {
    private AppModule appModule;

    private ForumModule forumModule;

    private Builder() {}

    /**
     * Preconditions.checkNotNull rejects a null module at the setter rather than at build time.
     */
    public Builder appModule(AppModule appModule) {
      Preconditions.checkNotNull(appModule);
      this.appModule = appModule;
      return this;
    }

    public Builder forumModule(ForumModule forumModule) {
      Preconditions.checkNotNull(forumModule);
      this.forumModule = forumModule;
      return this;
    }

    /**
     * appModule is required, and Preconditions.checkBuilderRequirement fails if it was never set; forumModule falls back to
     * a new ForumModule.
     */
    public ForumComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (forumModule == null) {
        this.forumModule = new ForumModule();
      }
      return new ForumComponentImpl(appModule, forumModule);
    }
  }
}
