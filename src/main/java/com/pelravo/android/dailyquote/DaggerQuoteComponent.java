/*
 * Builds the object graph for the quote screen and fills a QuoteFragment's repository field.
 * Builder collects the two modules, and initialize wires four providers in dependency order:
 * Application, then AppDatabase, then AppDao, then QuoteRepository. inject takes the repository
 * from the last provider. Each provider is wrapped in DoubleCheck, so within one component every
 * object is created on its first get() and the same instance is returned afterwards.
 */
package com.pelravo.android.dailyquote;

import android.app.Application;

import com.pelravo.android.database.room.AppDatabase;
import com.pelravo.android.dao.AppDao;
import com.pelravo.android.di.AppDatabaseProvider;
import com.pelravo.android.di.ApplicationProvider;
import com.pelravo.android.di.AppModule;
import com.pelravo.android.di.WordDaoProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerQuoteComponent implements QuoteComponent {
  private Provider<QuoteRepository> quoteRepositoryProvider;

  private Provider<AppDao> appDaoProvider;

  private Provider<AppDatabase> appDatabaseProvider;

  private Provider<Application> applicationProvider;

  private DaggerQuoteComponent(AppModule applicationModule, QuoteModule quoteModule) {

    initialize(applicationModule, quoteModule);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order matters because each create call receives the provider field assigned just before
   * it; moving a line up would pass a null provider into the next factory.
   */
  private void initialize(final AppModule applicationModule, final QuoteModule quoteModule) {
    this.applicationProvider = DoubleCheck.provider(ApplicationProvider.create(applicationModule));
    this.appDatabaseProvider = DoubleCheck.provider(AppDatabaseProvider.create(applicationModule, applicationProvider));
    this.appDaoProvider = DoubleCheck.provider(WordDaoProvider.create(applicationModule, appDatabaseProvider));
    this.quoteRepositoryProvider = DoubleCheck.provider(QuoteRepositoryFactory.create(quoteModule, appDaoProvider));
  }

  @Override
  public void inject(QuoteFragment quoteFragment) {
    injectQuoteFragment(quoteFragment);
  }

  private QuoteFragment injectQuoteFragment(QuoteFragment instance) {
    QuoteFragment_MembersInjector.injectRepository(instance, quoteRepositoryProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppModule applicationModule;

    private QuoteModule quoteModule;

    private Builder() {
    }

    public Builder quoteModule(QuoteModule quoteModule) {
      this.quoteModule = Preconditions.checkNotNull(quoteModule);
      return this;
    }

    public Builder applicationModule(AppModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * AppModule is required, and checkBuilderRequirement throws IllegalStateException if it was
     * never set. QuoteModule holds no fields, so a fresh one is used when none was given.
     */
    public QuoteComponent build() {
      Preconditions.checkBuilderRequirement(applicationModule, AppModule.class);
      if (quoteModule == null) {
        this.quoteModule = new QuoteModule();
      }
      return new DaggerQuoteComponent(applicationModule, quoteModule);
    }
  }
}
