/*
 * Declares the singleton-scoped graph over AppModule and WordModule, whose single purpose is to
 * inject WordService.
 */
package com.pelravo.android.widget;

import dagger.Component;

import com.pelravo.android.di.AppModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, WordModule.class})
public interface WordComponent {

    void inject(WordService service);
}
