/*
 * Dagger members injector that sets the public repository field of a PurchaseVerifyTask from a
 * PurchaseManager provider.
 */
package com.pelravo.android.app;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerifyTaskMembersInjector implements
        MembersInjector<PurchaseVerifyTask> {
    private final Provider<PurchaseManager> repositoryProvider;

    public VerifyTaskMembersInjector(Provider<PurchaseManager> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public void injectMembers(PurchaseVerifyTask instance) {
        // Asks the provider on each call; whether that yields a shared instance depends on the
        // provider's scope.
        injectRepository(instance, repositoryProvider.get());
    }

    /**
     * Static, so a component can set the field without building an injector.
     */
    public static void injectRepository(PurchaseVerifyTask instance, PurchaseManager repository) {
        instance.repository = repository;
    }
}
