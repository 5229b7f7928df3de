/*
 * Declares the Singleton-scoped graph built from AppModule and PurchaseModule, and the two
 * activity types it can fill with dependencies.
 */
package com.pelravo.android.di;

import com.pelravo.android.BaseActivity;
import com.pelravo.android.MainActivity;
import com.pelravo.android.app.PurchaseModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = { AppModule.class, PurchaseModule.class })
public interface AppComponent {

	void injectBaseActivity(BaseActivity activity);

	void injectMainActivity(MainActivity activity);
}
