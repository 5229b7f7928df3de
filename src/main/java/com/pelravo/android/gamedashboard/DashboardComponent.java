/*
 * Dagger component that builds its objects from the app, dashboard and registration modules and
 * injects DashboardActivity.
 */
package com.pelravo.android.gamedashboard;

import com.pelravo.android.di.AppModule;
import com.pelravo.android.registration.RegistrationModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, DashboardModule.class, RegistrationModule.class})
public interface DashboardComponent {
    void inject(DashboardActivity dashboardActivity);
}
