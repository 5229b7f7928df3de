/*
 * Assigns a DashboardFragment's session field from a provider; injectSession takes Object and
 * casts it to AudioRepository, so any other type fails with ClassCastException.
 */
package com.pelravo.android.audiorecording;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardFragment_MembersInjector implements MembersInjector<DashboardFragment> {
  private final Provider<AudioRepository> sessionProvider;

  public DashboardFragment_MembersInjector(Provider<AudioRepository> sessionProvider) {
    this.sessionProvider = sessionProvider;
  }

  @Override
  public void injectMembers(DashboardFragment instance) {
    injectSession(instance, sessionProvider.get());
  }

  public static void injectSession(DashboardFragment instance, Object session) {
    instance.session = (AudioRepository) session;
  }
}
