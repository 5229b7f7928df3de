package com.pelravo.android.app;

import dagger.MembersInjector;

public final class VerifyTaskMembersInjector implements
        MembersInjector<PurchaseVerifyTask> {

    /**
     * Sets the injected repository field directly, so the field must stay non-private.
     */
    public static void injectRepository(PurchaseVerifyTask instance, PurchaseManager repository) {
        instance.repository = repository;
    }
}
