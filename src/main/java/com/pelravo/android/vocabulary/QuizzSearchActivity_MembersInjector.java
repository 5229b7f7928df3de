/*
 * Fills the injected fields of a QuizzSearchActivity from four providers. Preferences, feature
 * flags and the application go through the shared BaseActivityMembersInjector helpers, and the
 * VocabularyRepository is written straight into the activity's presenter field. Each injectMembers
 * call asks every provider for a value once.
 */
package com.pelravo.android.vocabulary;

import android.app.Application;
import android.content.SharedPreferences;

import com.pelravo.android.BaseActivityMembersInjector;
import com.pelravo.android.FeatureFlags;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuizzSearchActivity_MembersInjector
        implements MembersInjector<QuizzSearchActivity> {
    private final Provider<SharedPreferences> preferencesProvider;

    private final Provider<FeatureFlags> featureFlagsProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<VocabularyRepository> viewModelProvider;

    /**
     * Only stores the providers; no value is requested until injectMembers runs.
     */
    public QuizzSearchActivity_MembersInjector(Provider<SharedPreferences> preferencesProvider,
            Provider<FeatureFlags> featureFlagsProvider, Provider<Application> applicationProvider,
            Provider<VocabularyRepository> viewModelProvider) {
        this.preferencesProvider = preferencesProvider;
        this.featureFlagsProvider = featureFlagsProvider;
        this.applicationProvider = applicationProvider;
        this.viewModelProvider = viewModelProvider;
    }

    /**
     * Base-activity fields first, then the screen's own repository, as the component does.
     */
    @Override
    public void injectMembers(QuizzSearchActivity instance) {
        BaseActivityMembersInjector.injectPreferences(instance, preferencesProvider.get());
        BaseActivityMembersInjector.injectFeatureFlags(instance, featureFlagsProvider.get());
        BaseActivityMembersInjector.injectApplication(instance, applicationProvider.get());
        injectViewModel(instance, viewModelProvider.get());
    }

    /**
     * Static so the repository can be assigned without an injector instance; the value held by
     * viewModelProvider ends up in the field named presenter.
     */
    public static void injectViewModel(QuizzSearchActivity instance,
                                       VocabularyRepository viewModel) {
        instance.presenter = viewModel;
    }
}
