/*
 * Dagger members injector for PictureGuessFragment: injectMembers takes a value from the presenter
 * provider on each call and hands it to the static injectPresenter, which writes the fragment's
 * package-private presenter field.
 */
package com.pelravo.android.di2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PictureGuessFragment_MembersInjector implements MembersInjector<PictureGuessFragment> {
  private final Provider<PictureGuessRepository> presenterProvider;

  public PictureGuessFragment_MembersInjector(Provider<PictureGuessRepository> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(PictureGuessFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PictureGuessFragment instance, PictureGuessRepository presenter) {
    instance.presenter = presenter;
  }
}
