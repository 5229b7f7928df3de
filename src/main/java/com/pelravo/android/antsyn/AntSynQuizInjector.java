/*
 * Sets the fragment's package-private repository field from a provider, asking the provider for an
 * instance on every injectMembers call.
 */
package com.pelravo.android.antsyn;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AntSynQuizInjector implements MembersInjector<AntSynQuizFragment> {
  private final Provider<AntSynRepository> repositoryProvider;

  public AntSynQuizInjector(Provider<AntSynRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(AntSynQuizFragment instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Being static, this lets the component inject without creating an injector instance.
   */
  public static void injectRepository(AntSynQuizFragment instance, AntSynRepository repository) {
    instance.repository = repository;
  }
}
