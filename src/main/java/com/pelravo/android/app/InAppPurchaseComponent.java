/*
 * Dagger singleton component built from the app and purchase modules that fills injected fields on
 * the verify task and the purchase fragment.
 */
package com.pelravo.android.app;

import com.pelravo.android.di.AppModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, PurchaseModule.class})
public interface InAppPurchaseComponent {
    void inject(PurchaseVerifyTask purchaseVerifyTask);
    void inject(InAppPurchaseFragment inAppPurchaseDialog);
  }
