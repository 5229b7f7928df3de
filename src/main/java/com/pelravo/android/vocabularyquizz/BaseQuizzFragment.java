/*
 * Holds the question and response that quiz fragments share, fills the audio view once the
 * fragment's view exists, and ties the audio player's lifetime to the fragment's start and stop.
 * The question has to be assigned before onViewCreated for its audio or extra to be shown, and
 * subclasses override onAnswerReceived to react to an answer.
 */
package com.pelravo.android.vocabularyquizz;

import android.os.Bundle;
import android.view.View;

import com.pelravo.android.RefreshableFragment;
import com.pelravo.android.util.AudioPlayer;
import com.pelravo.android.vocabularyquizz.model.AnswerResponse;
import com.pelravo.android.vocabularyquizz.model.QuizzQuestion;
import com.pelravo.android.vocabularyquizz.model.QuizzResponse;
import com.pelravo.android.vocabularyquizz.view.QuizzAudioView;
import com.pelravo.dictionary.konkani.english.R;

abstract class BaseQuizzFragment extends RefreshableFragment {

    QuizzResponse response;
    QuizzQuestion question;
    QuizzAudioView audioView;

    @Override
    public void onStart() {
        // The player is initialised here and released in onStop, so each onStart should be paired
        // with an onStop.
        super.onStart();
        AudioPlayer.init(getContext());
    }

    @Override
    public void onStop() {
        super.onStop();
        AudioPlayer.release();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        audioView = view.findViewById(R.id.quizz_audio);

        // Only a question set before the view was created and carrying extra text or audio fills
        // the view; otherwise it keeps its layout state.
        if (question != null && (question.isHasExtra() || question.isHasAudio())) {
            audioView.setData(question.getExtra(), question.getAudio(), question.getWord());
        }
    }

    void setAnswerTextColor(int color) {
        // audioView is assigned in onViewCreated, so this must not be called before the view
        // exists.
        audioView.setTextColor(color);
    }

    /**
     * Does nothing here; subclasses override it.
     */
    void onAnswerReceived(AnswerResponse response) {
    }
}
