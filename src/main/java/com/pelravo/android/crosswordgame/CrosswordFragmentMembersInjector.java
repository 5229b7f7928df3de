/*
 * Sets CrosswordFragment's public injected repository field. injectMembers pulls a repository from
 * its provider. The static injectRepository lets a component pass in a repository it already
 * holds, as CrosswordComponent2 does.
 */
package com.pelravo.android.crosswordgame;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CrosswordFragmentMembersInjector
    implements MembersInjector<CrosswordFragment> {
  private final Provider<CrosswordRepository> repositoryProvider;

  public CrosswordFragmentMembersInjector(Provider<CrosswordRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(CrosswordFragment instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(
      CrosswordFragment instance, CrosswordRepository repository) {
    instance.repository = repository;
  }
}
