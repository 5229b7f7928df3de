package com.pelravo.android.registration;

import dagger.MembersInjector;

/**
 * Sets the field on any RegistrationFragment, which is why subclass injectors call it.
 */
public final class RegistrationFragmentInjector implements MembersInjector<RegistrationFragment>{
  public static void injectRepository(RegistrationFragment instance,
      RegistrationController repository) {
    instance.repository = repository;
  }
}
