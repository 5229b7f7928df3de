/*
 * Sets the fragment's package-visible purchaseManager field. injectMembers takes one instance from
 * the provider per call, and the static method lets a caller assign a given instance directly.
 */
package com.pelravo.android.app;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InAppPurchaseFragmentMembersInjector implements MembersInjector<InAppPurchaseFragment> {
    private final Provider<PurchaseManager> purchaseManagerProvider;

    public InAppPurchaseFragmentMembersInjector(Provider<PurchaseManager> purchaseManagerProvider) {
        this.purchaseManagerProvider = purchaseManagerProvider;
    }

    @Override
    public void injectMembers(InAppPurchaseFragment instance) {
        injectPurchaseManager(instance, purchaseManagerProvider.get());
    }

    public static void injectPurchaseManager(InAppPurchaseFragment instance, PurchaseManager purchaseManager) {
        instance.purchaseManager = purchaseManager;
    }
}
