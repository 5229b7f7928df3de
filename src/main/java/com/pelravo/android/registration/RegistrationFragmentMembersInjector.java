/*
 * Dagger members injector that fills the fragment's package-private controller field.
 * injectMembers takes one controller from the provider on each call and hands it to the static
 * setter, which can also be called directly with a ready instance.
 */
package com.pelravo.android.registration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationFragmentMembersInjector implements MembersInjector<RegistrationFragment2> {
  private final Provider<RegistrationController> registrationControllerProvider;

  public RegistrationFragmentMembersInjector(Provider<RegistrationController> registrationControllerProvider) {
    this.registrationControllerProvider = registrationControllerProvider;
  }

  @Override
  public void injectMembers(RegistrationFragment2 instance) {
    injectRegistrationController(instance, registrationControllerProvider.get());
  }

  public static void injectRegistrationController(
      RegistrationFragment2 instance, RegistrationController registrationController) {
    instance.registrationController = registrationController;
  }
}
