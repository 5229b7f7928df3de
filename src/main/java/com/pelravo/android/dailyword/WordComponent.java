/*
 * Dagger component that combines the app and word modules to inject WordFragment.
 */
package com.pelravo.android.dailyword;

import dagger.Component;

import com.pelravo.android.di.AppModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, WordModule.class})
public interface WordComponent {
    void inject(WordFragment fragment);
}
