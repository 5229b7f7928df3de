package com.pelravo.android.di2;

import dagger.MembersInjector;

/**
 * Assigns the injected repository straight into the package-visible field.
 */
public final class PictureGuessFragment_MembersInjector implements MembersInjector<PictureGuessFragment> {
  public static void injectPresenter(PictureGuessFragment instance, PictureGuessRepository presenter) {
    instance.presenter = presenter;
  }
}
