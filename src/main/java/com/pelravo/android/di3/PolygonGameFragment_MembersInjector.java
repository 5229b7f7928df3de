/*
 * Sets the fragment's repository field from a provider. injectMembers takes a fresh value from the
 * provider, and injectRepository writes the field directly, which needs that field to be
 * non-private in this package.
 */
package com.pelravo.android.di3;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PolygonGameFragment_MembersInjector
        implements MembersInjector<PolygonGameFragment> {
  private final Provider<PolygonGameManager> repositoryProvider;

  public PolygonGameFragment_MembersInjector(Provider<PolygonGameManager> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(PolygonGameFragment instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(PolygonGameFragment instance, PolygonGameManager repository) {
    instance.repository = repository;
  }
}
