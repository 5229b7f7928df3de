/*
 * Builds the dependency graph for the audio recording screens and injects it into the activity and
 * its fragments. The Builder gathers the modules, and initialize wraps every factory in
 * DoubleCheck, so each binding is created once, on first use, and then reused. Each inject method
 * copies the needed instances into fields. Because the activity and all three fragments read
 * audioRepositoryProvider, injections through one component instance share the same
 * AudioRepository.
 */
package com.pelravo.android.audiorecording;

import android.app.Application;
import android.content.SharedPreferences;

import com.pelravo.android.api.OnlineService;
import com.pelravo.android.dao.AppDao;
import com.pelravo.android.database.room.AppDatabase;
import com.pelravo.android.di.ApiConfigProvider;
import com.pelravo.android.di.ApplicationProvider;
import com.pelravo.android.di.AppDatabaseProvider;
import com.pelravo.android.di.AppModule;
import com.pelravo.android.di.EventBusProvider;
import com.pelravo.android.di.OkHttpClientProvider;
import com.pelravo.android.di.OnlineServiceProvider;
import com.pelravo.android.di.RetrofitProvider;
import com.pelravo.android.di.SharedPreferencesProvider;
import com.pelravo.android.di.WordDaoProvider;
import com.pelravo.android.prefs.ApiUrlStore;
import com.pelravo.android.registration.RegistrationController;
import com.pelravo.android.registration.RegistrationModule;
import com.pelravo.android.registration.RegistrationModuleProvideFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

public final class DaggerAudioRecordingComponent implements AudioRecordingComponent {
  private Provider<EventBus> eventBusProvider;

  private Provider<Application> applicationProvider;

  private Provider<AppDatabase> appDatabaseProvider;

  private Provider<AppDao> wordDaoProvider;

  private Provider<AudioRepository> audioRepositoryProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<ApiUrlStore> apiConfigProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<OnlineService> onlineServiceProvider;

  private Provider<RegistrationController> registrationControllerProvider;

  /**
   * Private so that instances come only from Builder.build, which has already filled in every
   * module.
   */
  private DaggerAudioRecordingComponent(AppModule appModuleParam, AudioModule audioModuleParam,
      RegistrationModule registrationModuleParam) {
    initialize(appModuleParam, audioModuleParam, registrationModuleParam);

  }

  /**
   * The only way to create this component; appModule must be supplied before build.
   */
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final AudioModule audioModuleParam,
      final RegistrationModule registrationModuleParam) {
    // Order matters: each provider is created only after the providers it is given, for example
    // applicationProvider before appDatabaseProvider, and wordDaoProvider before
    // audioRepositoryProvider.
    this.eventBusProvider = DoubleCheck.provider(EventBusProvider.create(appModuleParam));
    this.applicationProvider = DoubleCheck.provider(ApplicationProvider.create(appModuleParam));
    this.appDatabaseProvider = DoubleCheck.provider(AppDatabaseProvider.create(appModuleParam, applicationProvider));
    this.wordDaoProvider = DoubleCheck.provider(WordDaoProvider.create(appModuleParam, appDatabaseProvider));
    // The repository depends on the event bus, the application and the word DAO, so all three are
    // single shared instances within this component.
    this.audioRepositoryProvider = DoubleCheck.provider(AudioRepositoryFactory.create(audioModuleParam, eventBusProvider, applicationProvider, wordDaoProvider));
    this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientProvider.create(appModuleParam));
    this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesProvider.create(appModuleParam, applicationProvider));
    // The URL store reads from SharedPreferences; Retrofit then combines it with the OkHttp
    // client.
    this.apiConfigProvider = DoubleCheck.provider(ApiConfigProvider.create(appModuleParam, sharedPreferencesProvider));
    this.retrofitProvider = DoubleCheck.provider(RetrofitProvider.create(appModuleParam, okHttpClientProvider, apiConfigProvider));
    this.onlineServiceProvider = DoubleCheck.provider(OnlineServiceProvider.create(appModuleParam, retrofitProvider));
    // Shares eventBusProvider with the repository, so both receive the same EventBus object from
    // this component.
    this.registrationControllerProvider = DoubleCheck.provider(RegistrationModuleProvideFactory.create(registrationModuleParam, eventBusProvider, onlineServiceProvider));
  }

  @Override
  public void inject(AudioRecordingActivity audioRecordingActivity) {
    injectAudioRecordingActivity(audioRecordingActivity);
  }

  @Override
  public void inject(AudioRecordingFragment audioRecordingFragment) {
    injectAudioRecordingFragment(audioRecordingFragment);
  }

  @Override
  public void inject(DashboardFragment dashboardFragment) {
    injectDashboardFragment(dashboardFragment);
  }

  @Override
  public void inject(RecordPronounFragment recordPronounFragment) {
    injectRecordPronounFragment(recordPronounFragment);
  }

  private AudioRecordingActivity injectAudioRecordingActivity(
      AudioRecordingActivity instance) {
    // Each get on a DoubleCheck provider creates the object the first time and returns that same
    // object afterwards.
    AudioRecordingActivity_MembersInjector.injectSession(instance, audioRepositoryProvider.get());
    AudioRecordingActivity_MembersInjector.injectLoginHelper(instance, registrationControllerProvider.get());
    return instance;
  }

  private DashboardFragment injectDashboardFragment(DashboardFragment instance) {
    DashboardFragment_MembersInjector.injectSession(instance, audioRepositoryProvider.get());
    return instance;
  }

  private RecordPronounFragment injectRecordPronounFragment(RecordPronounFragment instance) {
    // RecordPronounFragment and AudioRecordingFragment receive only the repository, not the
    // registration controller.
    RecordPronounFragmentInjector.injectRepository(instance, audioRepositoryProvider.get());
    return instance;
  }

  private AudioRecordingFragment injectAudioRecordingFragment(AudioRecordingFragment instance) {
    AudioRecordingFragmentMembersInjector.injectAudioRepository(instance, audioRepositoryProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppModule appModule;

    private AudioModule audioModule;

    private RegistrationModule registrationModule;

    private Builder() {
    }

    public AudioRecordingComponent build() {
      // Throws IllegalStateException when appModule was never set, since AppModule has no default
      // here.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // AudioModule and RegistrationModule fall back to new default instances when not supplied.
      if (audioModule == null) {
        this.audioModule = new AudioModule();
      }
      if (registrationModule == null) {
        this.registrationModule = new RegistrationModule();
      }
      return new DaggerAudioRecordingComponent(appModule, audioModule, registrationModule);
    }

    public Builder appModule(AppModule appModule) {
      // Passing null throws NullPointerException at once instead of failing later in build.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder audioModule(AudioModule audioModule) {
      this.audioModule = Preconditions.checkNotNull(audioModule);
      return this;
    }

    public Builder registrationModule(RegistrationModule registrationModule) {
      this.registrationModule = Preconditions.checkNotNull(registrationModule);
      return this;
    }
  }
}
