/*
 * Sets LoginFragment's presenter field from a provider. injectMembers fetches a
 * RegistrationController from presenterProvider on each call and assigns it through
 * injectPresenter, which writes the package-private field directly.
 */
package com.pelravo.android.registration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragmentMembersInjector implements MembersInjector<LoginFragment> {
    @Override
    public void injectMembers(LoginFragment instance) {
        injectPresenter(instance, this.presenterProvider.get());
    }

    private final Provider<RegistrationController> presenterProvider;

    public LoginFragmentMembersInjector(Provider<RegistrationController> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static void injectPresenter(LoginFragment instance, RegistrationController presenter) {
        instance.presenter = presenter;
    }
}
