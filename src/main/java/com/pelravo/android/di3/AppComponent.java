/*
 * Singleton-scoped Dagger component built from AppModule and PolygonGameModule, whose only entry
 * point injects PolygonGameFragment.
 */
package com.pelravo.android.di3;

import com.pelravo.android.di.AppModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, PolygonGameModule.class})
public interface AppComponent {

    void inject(PolygonGameFragment polygonGameManager);

}
