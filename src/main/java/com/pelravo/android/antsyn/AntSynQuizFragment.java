/*
 * Runs a four-choice antonym or synonym quiz. After the views are bound, it asks the repository
 * for questions. They arrive asynchronously as an AntonymsResult event in getQuizQuestion, which
 * stores the list and shows the first question. A tap grades the choice, appends a record to
 * answers and advances after a delay, while skip appends an empty record and advances at once.
 * questionIndex, correctCount and answers carry the state between these steps, and when
 * questionIndex reaches the list size, goToResult hands everything to a result fragment.
 */
package com.pelravo.android.antsyn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.pelravo.android.RefreshableFragment;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.antonyms.model.AntSynQuestion;
import com.pelravo.android.antonyms.model.AntSynQuestionSet;
import com.pelravo.android.antonyms.model.AntonymsResponse;
import com.pelravo.android.antonyms.result.AntonymsResult;
import com.pelravo.android.quiz.QuizResultFragment;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.AppUtils;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class AntSynQuizFragment extends RefreshableFragment implements
    android.view.View.OnClickListener {
    /**
     * Read from the arguments in onCreate; it chooses the repository endpoint and the analytics
     * event name, and is passed on to the result screen.
     */
    private boolean isAntonym;
    private TextView wordText;
    private TextView scoreText;
    private TextView correctAnswerText;
    private TextView totalText;
    private TextView errorText;
    private AntSynQuestion currentQuestion;
    private List<AntSynQuestion> questions;
    /**
     * The four choices for the current question, rebuilt by shuffleOptions; checkAnswer compares
     * the tapped position with the answer's index in this list.
     */
    private List<String> options;
    /**
     * One record per answered or skipped question, in the order they were finished, handed whole
     * to the result set.
     */
    private List<AntSynQuestion> answers = new ArrayList<>();
    /**
     * Index of the question on screen, which also equals the number of finished questions, so it
     * doubles as the score denominator.
     */
    private int questionIndex;
    private int correctCount;
    private TextView optionA;
    private TextView optionB;
    private TextView optionC;
    private TextView optionD;
    private TextView signInButton;
    private TextView skipButton;

    /**
     * Both are replaced on every scheduleAdvance; because options and skip stay unclickable until
     * the advance runs, only one task is pending at a time.
     */
    private Handler handler;
    private Runnable advanceTask;

    /**
     * Clock reading in milliseconds taken when the current question appeared; buildAnswer
     * subtracts it to get the seconds spent.
     */
    private long startTime;
    /**
     * Copied from the response in getQuizQuestion and passed unchanged into the result set, along
     * with generationTime.
     */
    private int level;
    private int generationTime;
    /**
     * Taken from the current question so that buildAnswer can tag its record, including for a
     * skipped question.
     */
    private int wordId;
    private int answerId;
    private ProgressBar progressBar;
    private ScrollView scrollView;
    @Inject AntSynRepository repository;

    public AntSynQuizFragment() {
    }

    public static AntSynQuizFragment newInstance(boolean isAntonym) {
        AntSynQuizFragment fragment = new AntSynQuizFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_antonym", isAntonym);
        // Arguments are stored under "is_antonym"; onCreate reads the same key back.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PelravoApplication application = (PelravoApplication) getActivity().getApplicationContext();
        // Injection must happen before onViewCreated runs, because fetchQuestions uses the
        // repository.
        application.getNetworkComponent().inject(this);
        if (getArguments() != null) {
            isAntonym = getArguments().getBoolean("is_antonym");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_antonyms_synonyms_game, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before listeners are attached and before the fetch starts, because the
        // result handler touches progressBar, scrollView and errorText.
        bindViews(view);
        loadAds((FrameLayout) view.findViewById(R.id.ads_container));
        bindClickListeners();
        fetchQuestions();
    }

    private void bindViews(View view) {
        scrollView = view.findViewById(R.id.scroll_view);
        View answerView = view.findViewById(R.id.answer);
        answerView.setVisibility(View.GONE);
        signInButton = view.findViewById(R.id.tv_sign_in);
        optionA = view.findViewById(R.id.option_a);
        optionB = view.findViewById(R.id.option_b);
        optionC = view.findViewById(R.id.option_c);
        optionD = view.findViewById(R.id.option_d);
        totalText = view.findViewById(R.id.tv_total_question);
        scoreText = view.findViewById(R.id.tv_score);
        skipButton = view.findViewById(R.id.skip);
        wordText = view.findViewById(R.id.word_question);
        errorText = view.findViewById(R.id.error_message);
        correctAnswerText = view.findViewById(R.id.correct_answer);
        // INVISIBLE rather than GONE keeps the label's space in the layout, so showing the outcome
        // after a tap does not shift the options.
        correctAnswerText.setVisibility(View.INVISIBLE);
        progressBar = view.findViewById(R.id.quiz_fetch_progress);
    }

    private void bindClickListeners() {
        optionA.setOnClickListener(this);
        optionB.setOnClickListener(this);
        optionC.setOnClickListener(this);
        optionD.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        signInButton.setOnClickListener(this);
    }

    private void showError(String message) {
        AdUtils.showText(errorText, message);
    }

    private void loadAds(FrameLayout adContainerLayout) {
        AdUtils.showBannerAd(getActivity(), adContainerLayout, true, result -> {
        });
    }

    /**
     * Shows the question at questionIndex and restarts its timer, or ends the quiz once the index
     * reaches the list size; with 10 questions, index 10 goes to the result screen.
     */
    private void showNextQuestion() {
        if (questionIndex < questions.size()) {
            startTime = AppUtils.getUtcTimeMillis();
            currentQuestion = questions.get(questionIndex);
            // A null entry skips setting options, ids and the word text.
            if (currentQuestion != null) {
                options = shuffleOptions(currentQuestion);
                wordId = currentQuestion.getWordId();
                answerId = currentQuestion.getAnsId();
                updateScoreAndWord();
            }
        } else {
            goToResult();
        }
    }

    /**
     * The index is incremented first, but buildAnswer still reads currentQuestion, wordId and
     * answerId, so the record describes the skipped word with empty input and isCorrect false; the
     * next question then appears without delay.
     */
    private void skipQuestion() {
        String answer = "";
        questionIndex = questionIndex + 1;
        AntSynQuestion result = buildAnswer(answer, false);
        answers.add(result);
        showNextQuestion();
    }

    /**
     * Score shows correctCount/questionIndex and the counter shows questionIndex+1/total; after
     * three finished questions with two right out of ten, they read 2/3 and 4/10.
     */
    private void updateScoreAndWord() {
        wordText.setText(currentQuestion.getWord());
        AdUtils.setOptionTexts(getContext(), optionA, optionB, optionC, optionD, options, null);
        scoreText.setText(String.format("%s: %s/%s",
            getString(R.string.score), correctCount, questionIndex));
        totalText.setText(String.format("%s: %s/%s",
            getString(R.string.word), questionIndex + 1, questions.size()));
    }

    /**
     * index is the tapped position, 0 to 3, from onClick; the choice is correct when it equals the
     * answer's first position in options.
     */
    private void checkAnswer(View view, int index) {
        // Disabling first stops further taps or a skip from recording a second entry before the
        // delayed advance.
        setOptionsEnabled(false);
        int correctIndex = options.indexOf(currentQuestion.getAnswer());
        boolean isCorrect = correctIndex == index;
        String answerSummary;
        if (isCorrect) {
            correctCount++;
            answerSummary = getString(R.string.correct_answer);
        } else {
            answerSummary = getString(R.string.correct_ans_is) + " " +
                currentQuestion.getAnswer();
        }
        correctAnswerText.setText(answerSummary);
        AdUtils.setAnswerBackground(isCorrect, view);
        correctAnswerText.setVisibility(View.VISIBLE);
        // The record stores the tapped view's text as the user's input.
        String givenAnswer = ((TextView) view).getText().toString();
        AntSynQuestion result = buildAnswer(givenAnswer, isCorrect);
        answers.add(result);
        scheduleAdvance(view);
    }

    /**
     * Skip is hidden even when enabling, so a caller passing true must show it again, as
     * resetOptions does.
     */
    private void setOptionsEnabled(boolean enabled) {
        optionA.setClickable(enabled);
        optionB.setClickable(enabled);
        optionC.setClickable(enabled);
        optionD.setClickable(enabled);
        skipButton.setClickable(enabled);
        skipButton.setVisibility(View.INVISIBLE);
    }

    private void scheduleAdvance(View view) {
        // Keeps the handler and task so onDestroy can cancel a pending advance.
        handler = new Handler();
        advanceTask = () -> resetOptions(view);
        // 2200 ms keeps the outcome on screen for 2.2 seconds; the task runs on the thread that
        // created the handler, here the main thread, since this is reached from a click.
        handler.postDelayed(advanceTask, 2200);
    }

    /**
     * Runs after the delay: it advances the index, restores clickability and the tapped option's
     * themed default background, and then shows the next question.
     */
    private void resetOptions(View view) {
        questionIndex = questionIndex + 1;
        setOptionsEnabled(true);
        correctAnswerText.setVisibility(View.INVISIBLE);
        skipButton.setVisibility(View.VISIBLE);
        TypedValue answerDefaultValue = AdUtils.resolveThemeAttribute(getContext().getTheme(),
            R.attr.bg_ans_default);
        view.setBackgroundResource(answerDefaultValue.resourceId);
        showNextQuestion();
    }

    private void goToResult() {
        // Disabling skip stops a further click from appending an extra record while the
        // transaction is pending.
        skipButton.setClickable(false);
        // Runs only while the fragment is attached; otherwise nothing is built or shown.
        if (getActivity() != null) {
            long memberId = repository.getUserId();
            // Packs the user id, score, level, generation time, stored time id and all answer
            // records.
            AntSynQuestionSet result = new AntSynQuestionSet(memberId,
                correctCount, level,
                generationTime, repository.getLastQuizTime(),
                answers);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            QuizResultFragment resultFragment = QuizResultFragment
                .newInstance(result, 2, isAntonym);
            transaction.replace(R.id.content_frame, resultFragment);
            // commitAllowingStateLoss lets the replace proceed even if the activity has already
            // saved its state, which can happen when the delayed advance fires late.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Starts the asynchronous request when connected; otherwise it hides the quiz and spinner and
     * shows the offline message. A new fetch is started only from onActivityResult.
     */
    private void fetchQuestions() {
        if (repository.hasNetwork()) {
            repository.fetchQuestions(isAntonym);
        } else {
            scrollView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            showError(getString(R.string.check_internet_connection));
        }
    }

    /**
     * Copies the question's options and inserts the answer at a random position from 0 to 3; for
     * example, options [p, q, r] with position 1 give [p, answer, q, r]. List.add throws if the
     * position exceeds the option count, so a question needs at least three options. The list is
     * also assigned to the field.
     */
    private List<String> shuffleOptions(AntSynQuestion question) {
        Random random = new Random();
        int correctAnswerIndex = random.nextInt(4);
        options = new ArrayList<>();
        options.addAll(question.getOptions());
        options.add(correctAnswerIndex, question.getAnswer());
        return options;
    }

    private void hideView(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Integer division truncates the elapsed time, so 4,500 ms gives 4 seconds; endTime / 1000
     * passes the clock in whole seconds.
     */
    private AntSynQuestion buildAnswer(String answer, boolean isCorrect) {
        long endTime = AppUtils.getUtcTimeMillis();
        int timeElapsed = (int) (endTime - startTime) / 1000;
        AntSynQuestion result = new AntSynQuestion(wordId, answerId,
            currentQuestion.getWordLevel(), endTime / 1000, timeElapsed, isCorrect);
        result.setUserInput(answer);
        result.setWord(currentQuestion.getWord());
        result.setAnswer(currentQuestion.getAnswer());
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK restarts loading: it clears the error and sign-in
        // prompt, shows the spinner and fetches again.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            hideView(errorText);
            hideView(signInButton);
            progressBar.setVisibility(View.VISIBLE);
            fetchQuestions();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending task keeps resetOptions from running against the views of a
        // destroyed fragment.
        if (handler != null && advanceTask != null) {
            handler.removeCallbacks(advanceTask);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers on the default bus instance; results only arrive while registered between
        // onStart and onStop.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getQuizQuestion(AntonymsResult antonymsResult) {
        progressBar.setVisibility(View.GONE);
        if (antonymsResult.isSuccess()) {
            scrollView.setVisibility(View.VISIBLE);
            AntonymsResponse response = antonymsResult.getResponse();
            questions = response.getQuestionSet();
            level = response.getLevel();
            generationTime = response.getQuestionGenerationTime();
            // An empty set hides the quiz and shows the response message; the sign-in button
            // appears only when the response uid is 0.
            if (questions.size() == 0) {
                scrollView.setVisibility(View.INVISIBLE);
                showError(antonymsResult.getWord());
                signInButton.setVisibility(response.getUid() == 0 ? View.VISIBLE : View.GONE);
            } else {
                String eventName = getString(isAntonym ? R.string.antonym_event : R.string.synonym_event);
                AppUtils.logAnalyticsEvent(getContext(),
                    eventName, getString(R.string.New));
                // For a signed-out user (id 0) whose stored time id is more than a day old, the
                // response's time id is saved, so later fetches send it.
                if (repository.getUserId() == 0 && repository.isQuizStale()) {
                    repository.saveTimeId(response.getTimeId());
                }
                startTime = AppUtils.getUtcTimeMillis();
                showNextQuestion();
            }
        } else {
            // On failure the spinner is already hidden, and the scroll view keeps whatever
            // visibility it had.
            showError(antonymsResult.getWord());
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Positions A to D map to indices 0 to 3; sign-in opens registration and expects its
        // result in onActivityResult.
        switch (view.getId()) {
            case R.id.option_a:
                checkAnswer(view, 0);
                break;
            case R.id.option_b:
                checkAnswer(view, 1);
                break;
            case R.id.option_c:
                checkAnswer(view, 2);
                break;
            case R.id.option_d:
                checkAnswer(view, 3);
                break;
            case R.id.skip:
                skipQuestion();
                break;
            case R.id.tv_sign_in:
                AppUtils.openRegistrationForResult(this);
                break;
        }
    }

    @Override
    public void refresh() {
    }
}
