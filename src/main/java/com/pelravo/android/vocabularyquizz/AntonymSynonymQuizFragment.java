/*
 * Shows one word question from a QuizzResponse passed in the arguments, with four option views,
 * and words the prompt according to the question type. A pick goes to the host QuizListener
 * through onAnswerSelected. The host's verdict comes back through onAnswerReceived, which colours
 * the chosen option. A correct verdict posts a delayed task that reports the finished answer
 * through onAnswerFinished. Wrong verdicts use up attemptsLeft; once it reaches zero, the next
 * pick is shown as correct locally without asking the host, and skipping reports a null answer.
 */
package com.pelravo.android.vocabularyquizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

public class AntonymSynonymQuizFragment extends BaseQuizFragment implements View.OnClickListener {
    private TextView wordQuestion, skipButton, signInText, errorMessage;
    private int questionType;
    private QuizListener listener;
    private ScrollView scrollView;
    private Runnable nextQuestionTask;
    private int correctCount;
    private int questionIndex;
    private long startTime;
    /**
     * Counts down on each wrong verdict from the host, and at zero onOptionChosen stops sending
     * picks to the host. Starting from 3, three wrong verdicts take it to 0, so the fourth pick
     * takes the local path.
     */
    private int attemptsLeft = 3;
    private View answeredView;
    /**
     * Index of the latest pick into the question's options; advanceQuestion builds the final
     * AnswerDetails from it, so it must be in range of that list.
     */
    private int selectedIndex;
    private List<String> options;
    private Handler handler;
    private ProgressBar fetchProgress;

    public static AntonymSynonymQuizFragment newInstance(Bundle args) {
        AntonymSynonymQuizFragment fragment = new AntonymSynonymQuizFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Waits 2200 ms so the coloured answer stays on screen before advancing. Each call makes a new
     * Handler on the calling thread's looper and overwrites nextQuestionTask, so onDestroyView can
     * cancel only the latest posted task.
     */
    private void scheduleNextQuestion() {
        handler = new Handler();
        nextQuestionTask = () -> advanceQuestion();
        handler.postDelayed(nextQuestionTask, 2200L);
    }

    /**
     * Copies the question's options into a new list held in the options field, which
     * bindQuestionText passes to the option views.
     */
    private List<String> buildOptions() {
        options = new ArrayList<>();
        options.addAll(question.getOptions());
        return options;
    }

    private AnswerDetails buildAnswerDetails(int selectedIndex) {
        long nowUtc = AppUtils.getUtcTimeMillis();
        // Whole seconds since startTime, which is set when the question appears; for example 7500
        // ms elapsed gives 7.
        int elapsedSeconds = (int) (nowUtc - startTime) / 1000;
        // Pairs the chosen option's text with the question type and identifiers; selectedIndex
        // must be a valid index into question.getOptions().
        return new AnswerDetails(
                response.getQues().getType(),
                question.getOptions().get(selectedIndex),
                elapsedSeconds,
                question.getId(),
                question.getId2(),
                question.getDirection()
        );
    }

    private void hideIfVisible(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    private void bindViews(View view) {
        scrollView = view.findViewById(R.id.scroll_view);

        TextView answerView = view.findViewById(R.id.answer);
        // The answer text is not shown in this quiz, so it is hidden as soon as the layout is
        // bound.
        answerView.setVisibility(View.GONE);

        signInText = view.findViewById(R.id.tv_sign_in);
        optionA = view.findViewById(R.id.option_a);
        optionB = view.findViewById(R.id.option_b);
        optionC = view.findViewById(R.id.option_c);
        optionD = view.findViewById(R.id.option_d);

        TextView totalQuestionView = view.findViewById(R.id.tv_total_question);
        TextView scoreView = view.findViewById(R.id.tv_score);

        skipButton = view.findViewById(R.id.skip);
        wordQuestion = view.findViewById(R.id.word_question);
        errorMessage = view.findViewById(R.id.error_message);
        fetchProgress = view.findViewById(R.id.quiz_fetch_progress);
    }

    private void onSkip() {
        AudioPlayer.playEffect(getContext(), "tap");
        // A null AnswerDetails tells the host the question was skipped rather than answered.
        listener.onAnswerFinished(null);
    }

    @Override
    void onAnswerReceived(AnswerResponse answerResponse) {
        handleAnswer(answerResponse);
    }

    @Override
    void onOptionChosen(int index, View optionView) {
        selectedIndex = index;
        disableOptions();
        // Kept so handleAnswer and the zero-attempts branch know which view to colour.
        answeredView = optionView;

        if (attemptsLeft == 0) {
            AudioPlayer.playEffect(getContext(), "correct");
            AdUtils.setAnswerBackground(true, answeredView);
            scheduleNextQuestion();
        } else {
            // The host checks the pick and later calls onAnswerReceived with its verdict.
            listener.onAnswerSelected(buildAnswerDetails(index));
        }
    }

    private void showQuestion() {
        fetchProgress.setVisibility(View.GONE);
        if (response != null) {
            scrollView.setVisibility(View.VISIBLE);
            response.getTime();
            startTime = AppUtils.getUtcTimeMillis();
            startQuestion();
        }
    }

    private void startQuestion() {
        startTime = AppUtils.getUtcTimeMillis();
        options = buildOptions();
        bindQuestionText();
    }

    private void handleAnswer(AnswerResponse answerResponse) {
        // A correct verdict adds to correctCount and schedules the advance. A wrong one costs an
        // attempt and restores the options so the user can pick again. The chosen view is coloured
        // either way.
        if (answerResponse.getResult().isCorrect()) {
            correctCount++;
            getString(R.string.correct_answer);
        } else {
            attemptsLeft--;
            restoreOptions();
            getString(R.string.wrong_answer);
        }
        AdUtils.setAnswerBackground(answerResponse.getResult().isCorrect(), answeredView);
        if (answerResponse.getResult().isCorrect()) {
            scheduleNextQuestion();
        }
    }

    /**
     * Runs from the delayed task: resets the option views and reports the last pick as the
     * finished answer.
     */
    private void advanceQuestion() {
        questionIndex++;
        restoreOptions();
        listener.onAnswerFinished(buildAnswerDetails(selectedIndex));
    }

    @SuppressLint("SetTextI18n")
    private void bindQuestionText() {
        // Types 1 and 2 put a prefix before the word, 5 shows the definition, 7 the bare word, and
        // 6 the word followed by "means" with left-aligned options. Any other type leaves the
        // prompt text unchanged.
        switch (questionType) {
            case 1:
                wordQuestion.setText("Antonym for " + question.getWord());
                break;
            case 2:
                wordQuestion.setText("Synonym for " + question.getWord());
                break;
            case 5:
                wordQuestion.setText(question.getDef());
                break;
            case 7:
                wordQuestion.setText(question.getWord());
                break;
            case 6:
                wordQuestion.setText(question.getWord() + " means");
                alignOptionsStart();
                break;
        }
        AdUtils.setOptionTexts(getContext(), optionA, optionB, optionC, optionD, options, question.getAltOptions());
    }

    private void alignOptionsStart() {
        optionA.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        optionB.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        optionC.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        optionD.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    private void setListeners() {
        optionA.setOnClickListener(this);
        optionB.setOnClickListener(this);
        optionC.setOnClickListener(this);
        optionD.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        signInText.setOnClickListener(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_antonym_synonym_vocab, container, false);
        bindViews(rootView);
        // Views must be bound before listeners are set and the question is shown, since both use
        // the bound fields.
        setListeners();
        showQuestion();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request code 1 hides the error and sign-in prompts and shows the
        // question again. showQuestion hides the progress bar right after it is made visible here.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            hideIfVisible(errorMessage);
            hideIfVisible(signInText);
            fetchProgress.setVisibility(View.VISIBLE);
            showQuestion();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement QuizListener, or this cast throws ClassCastException on
        // attach.
        listener = (QuizListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QuizzResponse data = (QuizzResponse) getArguments().getSerializable("key_data");
        response = data;
        question = response.getQues();
        PrefsManager.getInstance(getContext());
        if (getArguments() != null) {
            questionType = question.getType();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // The base class's handler runs first; only skip and sign-in are handled here.
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.skip) {
            onSkip();
        } else if (id == R.id.tv_sign_in) {
            AppUtils.openRegistrationForResult(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending advance so it cannot report to the listener after the view is gone.
        if (handler != null && nextQuestionTask != null) {
            handler.removeCallbacks(nextQuestionTask);
        }
    }

    @Override
    public void refresh() {
    }
}
