/*
 * Fills an AudioRecordingActivity's session and loginHelper fields, asking each provider once per
 * injectMembers call. The static helpers let other code assign one field directly; injectSession
 * accepts Object and casts it, so an argument that is not an AudioRepository fails with
 * ClassCastException.
 */
package com.pelravo.android.audiorecording;

import com.pelravo.android.registration.RegistrationController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudioRecordingActivity_MembersInjector implements MembersInjector<AudioRecordingActivity> {
  private final Provider<AudioRepository> sessionProvider;

  private final Provider<RegistrationController> loginHelperProvider;

  public AudioRecordingActivity_MembersInjector(Provider<AudioRepository> sessionProvider,
      Provider<RegistrationController> loginHelperProvider) {
    this.sessionProvider = sessionProvider;
    this.loginHelperProvider = loginHelperProvider;
  }

  @Override
  public void injectMembers(AudioRecordingActivity instance) {
    injectSession(instance, sessionProvider.get());
    injectLoginHelper(instance, loginHelperProvider.get());
  }

  public static void injectSession(AudioRecordingActivity instance, Object session) {
    instance.session = (AudioRepository) session;
  }

  public static void injectLoginHelper(AudioRecordingActivity instance,
      RegistrationController loginHelper) {
    instance.loginHelper = loginHelper;
  }
}
