/*
 * Supplies BrowseAdapter.wordLoader from a Provider. injectMembers takes a value from the provider
 * on each call and hands it to the static injectWordLoader, which assigns the field directly and
 * can also be called on its own.
 */
package com.pelravo.android.browse.adapter;

import com.pelravo.android.browse.BrowseController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrowseAdapterMembersInjector implements MembersInjector<BrowseAdapter> {
  private final Provider<BrowseController> wordLoaderProvider;

  public BrowseAdapterMembersInjector(Provider<BrowseController> wordLoaderProvider) {
    this.wordLoaderProvider = wordLoaderProvider;
  }

  @Override
  public void injectMembers(BrowseAdapter instance) {
    injectWordLoader(instance, wordLoaderProvider.get());
  }

  public static void injectWordLoader(BrowseAdapter instance, BrowseController wordLoader) {
    instance.wordLoader = wordLoader;
  }
}
