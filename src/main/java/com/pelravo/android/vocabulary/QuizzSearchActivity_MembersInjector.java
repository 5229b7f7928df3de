package com.pelravo.android.vocabulary;

import dagger.MembersInjector;

/**
 * Sets the activity's repository field directly; the field must stay visible within the package.
 */
public final class QuizzSearchActivity_MembersInjector
        implements MembersInjector<QuizzSearchActivity> {
    public static void injectViewModel(QuizzSearchActivity instance,
                                       VocabularyRepository viewModel) {
        instance.vocabViewModel = viewModel;
    }
}
