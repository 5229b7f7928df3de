/*
 * Shows one multiple-choice question taken from the QuizzResponse stored under "key_data", fills
 * four option views from a fresh copy of its options, and reports the user's pick to the hosting
 * QuizListener. onCreateView binds views, sets listeners and calls showOptions, which records the
 * start time and renders the options, playing the question audio. A pick goes out through
 * onAnswerSelected for checking, and the verdict comes back through onAnswerReceived. A correct
 * verdict, or a pick made with no attempts left, schedules proceedToNext after 2200 ms, which
 * reports AnswerDetails through onAnswerFinished. A skip reports null.
 */
package com.pelravo.android.vocabularyquizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.AudioPlayer;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.vocabularyquizz.model.AnswerDetails;
import com.pelravo.android.vocabularyquizz.model.AnswerResponse;
import com.pelravo.android.vocabularyquizz.model.QuizzResponse;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;
import java.util.List;

public class MultipleChoiceFragment extends BaseQuizFragment implements View.OnClickListener {

    private QuizListener callback;
    private View answerView;
    private ImageView playView;
    private TextView signInView;
    private TextView skipView;
    private List<String> options;
    private ScrollView scrollView;
    private TextView errorView;
    private ProgressBar loadingBar;

    private Handler handler;
    private Runnable pendingRunnable;
    private long startTime;
    /**
     * Counts down from 3, losing one on each wrong verdict in handleAnswer; once it reaches 0,
     * onOptionChosen stops sending picks for checking and moves on by itself.
     */
    private int attemptsLeft = 3;
    /**
     * Index into question.getOptions(), written by onOptionChosen and read by buildAnswerDetails
     * when the answer is reported.
     */
    private int selectedIndex = 0;

    public MultipleChoiceFragment() {
    }

    public static MultipleChoiceFragment newInstance(Bundle intent) {
        MultipleChoiceFragment fragment = new MultipleChoiceFragment();
        fragment.setArguments(intent);
        return fragment;
    }

    /**
     * Assigns the field as well as returning it, so the caller's assignment in resetTimer stores
     * the same new list.
     */
    private List<String> copyOptions() {
        options = new ArrayList<>();
        options.addAll(question.getOptions());
        return options;
    }

    /**
     * The selected index must lie within the options list, or List.get throws. Time is whole
     * seconds since startTime, truncated: for example, 4700 ms elapsed gives 4.
     */
    private AnswerDetails buildAnswerDetails(int selectedAnswerIndex) {
        return new AnswerDetails(
                response.getQues().getType(),
                question.getOptions().get(selectedAnswerIndex),
                (int) (AppUtils.getUtcTimeMillis() - startTime) / 1000,
                question.getId(),
                question.getId2(),
                question.getDirection()
        );
    }

    /**
     * Only a VISIBLE view is changed; an INVISIBLE or already GONE view is left as it is.
     */
    private void hideIfVisible(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On an OK result for request code 1, the error and sign-in views are hidden and the
        // options are shown again; showOptions hides the loading bar again right away.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            hideIfVisible(errorView);
            hideIfVisible(signInView);
            loadingBar.setVisibility(View.VISIBLE);
            showOptions();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context does not implement QuizListener.
        callback = (QuizListener) context;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments holding a QuizzResponse under "key_data", as set through newInstance;
        // question is read from it before any view exists.
        response = (QuizzResponse) getArguments().getSerializable("key_data");
        question = response.getQues();
        PrefsManager prefsManager = PrefsManager.getInstance(getContext());
        if (getArguments() != null) {
            question.getType();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View returnView = inflater.inflate(R.layout.fragment_spelling_bee_multiple, container, false);

        bindViews(returnView);
        setListeners();
        // Runs before the view is returned, so the options are filled and the audio starts as soon
        // as the view is created.
        showOptions();

        return returnView;
    }

    private void bindViews(View view) {
        TextView timerView = view.findViewById(R.id.tv_timer);
        playView = view.findViewById(R.id.iv_play);
        scrollView = view.findViewById(R.id.scroll_view);
        TextView answerView = view.findViewById(R.id.answer);
        answerView.setVisibility(View.GONE);
        signInView = view.findViewById(R.id.tv_sign_in);
        optionA = view.findViewById(R.id.option_a);
        optionB = view.findViewById(R.id.option_b);
        optionC = view.findViewById(R.id.option_c);
        optionD = view.findViewById(R.id.option_d);
        skipView = view.findViewById(R.id.skip);
        errorView = view.findViewById(R.id.error_message);
        loadingBar = view.findViewById(R.id.quiz_fetch_progress);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a pending proceedToNext so it cannot report to the callback after the fragment
        // is destroyed.
        if (handler != null && pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Option views share this listener but fall to default here; only sign-in, skip and play
        // are handled in this switch.
        switch (view.getId()) {
            case R.id.tv_sign_in:
                AppUtils.openRegistrationForResult(this);
                break;
            case R.id.skip:
                skipQuestion();
                break;
            case R.id.iv_play:
                playAudio();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the answer details, then clears selection state and records a new start time before
     * reporting, ready for the next question.
     */
    private void proceedToNext() {
        // Built first, while startTime still holds this question's start, so the reported time is
        // not reset by resetTimer below.
        AnswerDetails details = buildAnswerDetails(selectedIndex);
        restoreOptions();
        skipView.setVisibility(View.VISIBLE);
        resetTimer();

        callback.onAnswerFinished(details);
    }

    /**
     * A new Handler each time replaces the old reference, so onDestroy can only cancel the most
     * recent runnable.
     */
    private void scheduleNext() {
        handler = new Handler();
        pendingRunnable = this::proceedToNext;

        // proceedToNext runs 2200 ms later on the Looper of the thread that created the Handler.
        handler.postDelayed(pendingRunnable, 2200L);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Audio is set up on start and released on stop, so playback is tied to the fragment being
        // visible.
        AudioPlayer.init(getContext());
    }

    @Override
    public void onStop() {
        super.onStop();
        AudioPlayer.release();
        AudioPlayer.stopPlayback();
    }

    private void playAudio() {
        if (question != null) {
            AudioPlayer.playQuizAudio(getContext(), question.getAudio(), null, null);
        }
    }

    private void setListeners() {
        optionA.setOnClickListener(this);
        optionB.setOnClickListener(this);
        optionC.setOnClickListener(this);
        optionD.setOnClickListener(this);
        skipView.setOnClickListener(this);
        signInView.setOnClickListener(this);
        playView.setOnClickListener(this);
    }

    /**
     * The loading bar is always hidden, but the options are revealed and rendered only when a
     * response exists.
     */
    private void showOptions() {
        loadingBar.setVisibility(View.GONE);
        if (response != null) {
            scrollView.setVisibility(View.VISIBLE);
            response.getTime();
            startTime = AppUtils.getUtcTimeMillis();
            resetTimer();
        }
    }

    /**
     * Keeps no countdown: it resets startTime, copies the options again and renders them, which
     * also replays the audio.
     */
    private void resetTimer() {
        startTime = AppUtils.getUtcTimeMillis();
        options = copyOptions();
        renderOptions();
    }

    private void skipQuestion() {
        AudioPlayer.playEffect(getContext(), "tap");
        // Null details tell the listener the question was skipped.
        callback.onAnswerFinished(null);
    }

    private void renderOptions() {
        playAudio();
        // The current options list and the question's alternative options are handed to AdUtils
        // together to fill the four views.
        AdUtils.setOptionTexts(getContext(), optionA, optionB, optionC, optionD, options, question.getAltOptions());
    }

    @Override
    void onOptionChosen(int index, View view) {
        selectedIndex = index;
        disableOptions();
        answerView = view;
        // With no attempts left, the pick is not sent for checking: it gets the positive
        // background and the fragment moves on after 2200 ms.
        if (attemptsLeft == 0) {
            AudioPlayer.playEffect(getContext(), "correct");
            AdUtils.setAnswerBackground(true, answerView);
            scheduleNext();
        } else {
            callback.onAnswerSelected(buildAnswerDetails(selectedIndex));
        }
    }

    @Override
    void onAnswerReceived(AnswerResponse response) {
        handleAnswer(response);
    }

    private void handleAnswer(AnswerResponse answerResponse) {
        // A wrong verdict uses up an attempt and restores the options for another pick; only a
        // correct one schedules the move to the next question. The background is set either way.
        if (answerResponse.getResult().isCorrect()) {
            getString(R.string.correct_answer);
        } else {
            attemptsLeft--;
            restoreOptions();
            getString(R.string.wrong_answer);
        }
        AdUtils.setAnswerBackground(answerResponse.getResult().isCorrect(), answerView);
        if (answerResponse.getResult().isCorrect()) {
            scheduleNext();
        }
    }
}
