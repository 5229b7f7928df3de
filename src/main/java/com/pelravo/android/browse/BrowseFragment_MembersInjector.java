/*
 * Dagger members injector for BrowseFragment. injectMembers takes a BrowseController from its
 * provider and writes it into the package-visible presenter field through injectPresenter, which
 * DaggerBrowseComponent also calls directly.
 */
package com.pelravo.android.browse;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class BrowseFragment_MembersInjector implements MembersInjector<BrowseFragment> {
  @Override
  public void injectMembers(BrowseFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  private Provider<BrowseController> presenterProvider;

  BrowseFragment_MembersInjector(Provider<BrowseController> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static void injectPresenter(BrowseFragment instance, BrowseController presenter) {
    instance.presenter = presenter;
  }
}
