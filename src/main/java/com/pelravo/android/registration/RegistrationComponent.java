/*
 * Singleton-scoped Dagger component combining AppModule and RegistrationModule. Its inject methods
 * fill the @Inject fields of the registration screens and LoginSessionChecker, so all of them
 * share one RegistrationController per component instance.
 */
package com.pelravo.android.registration;

import com.pelravo.android.di.AppModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, RegistrationModule.class})
public interface RegistrationComponent {
  void injectRegistrationActivity(RegistrationActivity activity);

  void injectLoginSession(LoginSessionChecker loginSessionChecker);

  void injectLoginFragment(LoginFragment loginFragment);

  void injectRegisterFragment(RegistrationFragment2 registrationFragment);
}
