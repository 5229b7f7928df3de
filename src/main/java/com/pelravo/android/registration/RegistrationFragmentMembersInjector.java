package com.pelravo.android.registration;

import dagger.MembersInjector;

/**
 * Sets the field directly, which is why registrationController must stay non-private.
 */
public final class RegistrationFragmentMembersInjector implements MembersInjector<RegistrationFragment2> {


  public static void injectRegistrationController(
      RegistrationFragment2 instance, RegistrationController registrationController) {
    instance.registrationController = registrationController;
  }
}
