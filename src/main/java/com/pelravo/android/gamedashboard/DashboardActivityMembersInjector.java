/*
 * Sets the two injected fields of DashboardActivity from providers, pulling a fresh value from
 * each provider on every injectMembers call. The static setters can also be used on their own, as
 * DashboardComponentImpl does, to assign already-resolved instances.
 */
package com.pelravo.android.gamedashboard;

import com.pelravo.android.registration.RegistrationController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardActivityMembersInjector implements MembersInjector<DashboardActivity> {
  private final Provider<SessionChecker> sessionCheckerProvider;

  private final Provider<RegistrationController> userRepositoryProvider;

  public DashboardActivityMembersInjector(Provider<SessionChecker> sessionCheckerProvider,
      Provider<RegistrationController> userRepositoryProvider) {
    this.sessionCheckerProvider = sessionCheckerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public void injectMembers(DashboardActivity instance) {
    // The session checker is assigned before the registration controller. Each provider's get runs
    // at injection time, not at construction.
    injectSessionChecker(instance, sessionCheckerProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  public static void injectSessionChecker(DashboardActivity instance,
      SessionChecker sessionChecker) {
    instance.sessionChecker = sessionChecker;
  }

  public static void injectUserRepository(DashboardActivity instance,
      RegistrationController userRepository) {
    instance.userRepository = userRepository;
  }
}
