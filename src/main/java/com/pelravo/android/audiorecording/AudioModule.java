/*
 * Dagger module with one provider that builds AudioRepository from the EventBus, Application and
 * AppDao, marked @Singleton for its component.
 */
package com.pelravo.android.audiorecording;

import android.app.Application;

import com.pelravo.android.dao.AppDao;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

@Module
public class AudioModule {

  @Provides
  @Singleton
  public AudioRepository provideAudioRepository(EventBus eventBus, Application application,
      AppDao appPreferences) {
    return new AudioRepository(eventBus, application, appPreferences);
  }


}
