package com.pelravo.android.app;

import dagger.MembersInjector;

/**
 * Sets the injected PurchaseManager field directly, which needs the field to be package-visible.
 */
public final class InAppPurchaseFragmentMembersInjector implements MembersInjector<InAppPurchaseFragment> {

    public static void injectPurchaseManager(InAppPurchaseFragment instance, PurchaseManager purchaseManager) {
        instance.purchaseManager = purchaseManager;
    }
}
