/*
 * Fills HomeFragment's injected fields from five Dagger providers. injectMembers calls get() once
 * on each provider and assigns each value directly to the matching package-visible field. The
 * static inject methods set one field each, so a single dependency can be assigned on its own.
 * Whether repeated injections share instances depends on each provider's scope; for example,
 * HomeModule marks DailyQuotePresenter as @Singleton.
 */
package com.pelravo.android.home;

import com.pelravo.android.FeatureFlags;
import com.pelravo.android.favorites.FavoritesManager;
import com.pelravo.android.history.SearchHistory;
import com.pelravo.android.popular.PopularWordsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<FavoritesManager> favoritesProvider;

  private final Provider<DailyQuotePresenter> quoteRepoProvider;

  private final Provider<SearchHistory> dictionaryProvider;

  private final Provider<PopularWordsRepository> trendingRepoProvider;

  private final Provider<FeatureFlags> featureFlagsProvider;

  public HomeFragment_MembersInjector(Provider<FavoritesManager> favoritesProvider,
      Provider<DailyQuotePresenter> quoteRepoProvider, Provider<SearchHistory> dictionaryProvider,
      Provider<PopularWordsRepository> trendingRepoProvider,
      Provider<FeatureFlags> featureFlagsProvider) {
    this.favoritesProvider = favoritesProvider;
    this.quoteRepoProvider = quoteRepoProvider;
    this.dictionaryProvider = dictionaryProvider;
    this.trendingRepoProvider = trendingRepoProvider;
    this.featureFlagsProvider = featureFlagsProvider;
  }

  /**
   * Assigns favorites, quoteRepo, dictionary, trendingRepo and featureFlags in that order; all
   * five are set before HomeFragment.onCreate continues.
   */
  @Override
  public void injectMembers(HomeFragment instance) {
    injectFavorites(instance, favoritesProvider.get());
    injectQuoteRepo(instance, quoteRepoProvider.get());
    injectDictionary(instance, dictionaryProvider.get());
    injectTrendingRepo(instance, trendingRepoProvider.get());
    injectFeatureFlags(instance, featureFlagsProvider.get());
  }

  public static void injectFavorites(HomeFragment instance, FavoritesManager favorites) {
    instance.favorites = favorites;
  }

  public static void injectFeatureFlags(HomeFragment instance, FeatureFlags featureFlags) {
    instance.featureFlags = featureFlags;
  }

  public static void injectDictionary(HomeFragment instance, SearchHistory dictionary) {
    instance.dictionary = dictionary;
  }

  public static void injectQuoteRepo(HomeFragment instance, DailyQuotePresenter quoteRepo) {
    instance.quoteRepo = quoteRepo;
  }

  public static void injectTrendingRepo(HomeFragment instance, PopularWordsRepository trendingRepo) {
    instance.trendingRepo = trendingRepo;
  }
}
