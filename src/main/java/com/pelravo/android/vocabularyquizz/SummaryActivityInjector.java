/*
 * Sets SummaryActivity's viewModel for Dagger member injection; injectMembers passes the
 * activity's current viewModel to the static injectViewModel.
 */
package com.pelravo.android.vocabularyquizz;

import dagger.MembersInjector;

public final class SummaryActivityInjector implements MembersInjector<SummaryActivity> {

    @Override
    public void injectMembers(SummaryActivity exercise) {
        injectViewModel(exercise, exercise.viewModel);
    }

    public static void injectViewModel(SummaryActivity exercise, QuizzApiClient viewModel) {
        exercise.viewModel = viewModel;
    }
}
