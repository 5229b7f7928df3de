/*
 * Fills the injected repository field of SpellBeeGameFragment. injectMembers takes one repository
 * from the provider on each call and assigns it through the static injectRepository, which can
 * also be called on its own.
 */
package com.pelravo.android.di5;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpellBeeGameFragmentMembersInjector implements MembersInjector<SpellBeeGameFragment> {
  private final Provider<SpellBeeRepository> repositoryProvider;

  public SpellBeeGameFragmentMembersInjector(Provider<SpellBeeRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(SpellBeeGameFragment instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(SpellBeeGameFragment instance, SpellBeeRepository repository) {
    instance.repository = repository;
  }
}
