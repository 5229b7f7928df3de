/*
 * Sets the fragment's audioRepository field through a static helper that casts its Object argument
 * to AudioRepository; injectMembers goes through that helper.
 */
package com.pelravo.android.audiorecording;

import dagger.MembersInjector;

public final class AudioRecordingFragmentMembersInjector implements
    MembersInjector<AudioRecordingFragment> {

  @Override
  public void injectMembers(AudioRecordingFragment instance) {
    injectAudioRepository(instance, null);
  }

  public static void injectAudioRepository(AudioRecordingFragment instance,
      Object audioRepository) {
    instance.audioRepository = (AudioRepository) audioRepository;
  }
}
