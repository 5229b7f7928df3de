/*
 * Sets LoginSessionChecker's presenter field. injectMembers pulls a RegistrationController from
 * presenterProvider on every call and assigns it through the static injectPresenter, which writes
 * the package-private field directly.
 */
package com.pelravo.android.registration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginSessionCheckerMembersInjector implements MembersInjector<LoginSessionChecker> {
    @Override
    public void injectMembers(LoginSessionChecker instance) {
        injectPresenter(instance, this.presenterProvider.get());
    }

    private final Provider<RegistrationController> presenterProvider;

    public LoginSessionCheckerMembersInjector(Provider<RegistrationController> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static void injectPresenter(LoginSessionChecker instance, RegistrationController presenter) {
        instance.presenter = presenter;
    }
}
