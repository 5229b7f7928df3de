/*
 * Declares the injection graph built from the app, audio and registration modules, with one inject
 * method for the recording activity and one for each of its three fragments.
 */
package com.pelravo.android.audiorecording;

import com.pelravo.android.di.AppModule;
import com.pelravo.android.registration.RegistrationModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        AppModule.class, AudioModule.class, RegistrationModule.class
})
public interface AudioRecordingComponent {
    void inject(AudioRecordingActivity audioRecordingActivity);
    void inject(RecordPronounFragment recordPronounFragment);
    void inject(DashboardFragment dashboardFragment);

    void inject(AudioRecordingFragment audioRecordingFragment);
}
