/*
 * Declares the singleton-scoped component, built from AppModule and AntSynModule, that injects the
 * quiz fragment.
 */
package com.pelravo.android.antsyn;

import com.pelravo.android.di.AppModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, AntSynModule.class})
public interface AntSynComponent {
    void inject(AntSynQuizFragment fragment);
}
