/*
 * Singleton-scoped Dagger component over AppModule and PictureGuessModule that fills a
 * PictureGuessFragment's injected members.
 */
package com.pelravo.android.di2;

import com.pelravo.android.di.AppModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, PictureGuessModule.class})
public interface AppComponent {
  void inject(PictureGuessFragment fragment);
}
