/*
 * Supplies one RegistrationController per singleton component, built from the EventBus and
 * OnlineService that the component provides.
 */
package com.pelravo.android.registration;

import com.pelravo.android.api.OnlineService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

@Module
public class RegistrationModule {
  @Provides
  @Singleton
  RegistrationController providePresenter(EventBus eventBus, OnlineService onlineService) {
    return new RegistrationController(eventBus, onlineService);
  }
}
