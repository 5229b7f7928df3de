/*
 * Builds the object graph behind picture-guess injection and hands its parts to
 * PictureGuessFragment. The Builder requires an AppModule and creates a PictureGuessModule if none
 * was given. The constructor then wires three providers, each wrapped in DoubleCheck so that each
 * value is created at most once per component. inject reads the repository from its provider and
 * passes it to the fragment's members injector.
 */
package com.pelravo.android.di2;

import android.app.Application;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import com.pelravo.android.di.AppModule;
import com.pelravo.android.di.ApplicationProvider;
import com.pelravo.android.di.EventBusProvider;

public final class DaggerAppComponent implements AppComponent {
  private Provider<EventBus> eventBusProvider;

  private Provider<Application> applicationProvider;

  private Provider<PictureGuessRepository> providePresenterProvider;

  private DaggerAppComponent(AppModule appModuleParam, PictureGuessModule pictureGuessModuleParam) {
    initialize(appModuleParam, pictureGuessModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final AppModule appModuleParam,
      final PictureGuessModule pictureGuessModuleParam) {
    // These two providers must be assigned before the repository factory below, because that
    // factory captures them; reordering would hand it null providers.
    this.eventBusProvider =
        DoubleCheck.provider(EventBusProvider.create(appModuleParam));
    this.applicationProvider =
        DoubleCheck.provider(ApplicationProvider.create(appModuleParam));
    this.providePresenterProvider =
        DoubleCheck.provider(PictureGuessModule_ProvidePresenterFactory.create(pictureGuessModuleParam, eventBusProvider, applicationProvider));
  }

  @Override
  public void inject(PictureGuessFragment fragment) {
    injectPictureGuessFragment(fragment);
  }

  private PictureGuessFragment injectPictureGuessFragment(PictureGuessFragment instance) {
    // Because of DoubleCheck, every fragment injected through one component instance receives the
    // same PictureGuessRepository.
    PictureGuessFragment_MembersInjector.injectPresenter(instance, providePresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppModule appModule;

    private PictureGuessModule pictureGuessModule;

    private Builder() {
    }

    public AppComponent build() {
      // Throws if appModule(...) was never called; only the picture-guess module has a default.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (pictureGuessModule == null) {
        this.pictureGuessModule = new PictureGuessModule();
      }
      return new DaggerAppComponent(appModule, pictureGuessModule);
    }

    public Builder appModule(AppModule appModule) {
      // A null module is rejected here rather than later in build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder pictureGuessModule(PictureGuessModule pictureGuessModule) {
      this.pictureGuessModule = Preconditions.checkNotNull(pictureGuessModule);
      return this;
    }
  }
}
