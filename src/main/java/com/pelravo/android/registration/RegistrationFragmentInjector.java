/*
 * Sets a RegistrationFragment's repository field to a controller taken from the provider. The
 * component also calls the static setter directly, for subclasses.
 */
package com.pelravo.android.registration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationFragmentInjector implements MembersInjector<RegistrationFragment>{
  private final Provider<RegistrationController> repositoryProvider;

  public RegistrationFragmentInjector(Provider<RegistrationController> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(RegistrationFragment instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Takes the base type, so any RegistrationFragment subclass can be passed in.
   */
  public static void injectRepository(RegistrationFragment instance,
      RegistrationController repository) {
    instance.repository = repository;
  }
}
