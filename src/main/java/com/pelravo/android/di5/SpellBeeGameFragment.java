/*
 * Runs one timed spelling round. It asks the injected repository for questions, shows each word as
 * a row of single-letter boxes while the word is spoken, and counts down a fixed time per word.
 * Questions arrive through an EventBus event, and handleResponse then builds the timer and shows
 * the first question. Valid submissions, skips, timeouts and resuming from pause append a
 * SpellbeeSendResult to results and call advanceQuestion, which bumps questionIndex and, after a
 * Handler delay, rebuilds the letter row. Once questionIndex passes the last question, finishGame
 * hands the score and results to a result screen.
 */
package com.pelravo.android.di5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import com.pelravo.android.RefreshableFragment;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.spellbee.result.SpellbeeSendOutcome;
import com.pelravo.android.quiz.QuizActivity;
import com.pelravo.android.quiz.QuizResultFragment;
import com.pelravo.android.spellbee.model.SpellBeeResponse;
import com.pelravo.android.spellbee.model.SpellbeeQuestion;
import com.pelravo.android.spellbee.model.SpellbeeQuestionSet;
import com.pelravo.android.spellbee.model.SpellbeeSendResult;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.AudioPlayer;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.dictionary.konkani.english.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SpellBeeGameFragment extends RefreshableFragment implements
        View.OnClickListener, TextView.OnEditorActionListener {

    // seconds given for one question
    private static final int DELAY = 31;
    /**
     * Milliseconds the feedback message stays up before the next word is shown; passed to
     * advanceQuestion after a full-length submit or a timeout.
     */
    private static final int DELAY_AFTER_FEEDBACK = 2200;

    /**
     * One EditText per letter of the current word, in order; buildTypedAnswer joins them, and the
     * list is cleared before the next word's boxes are added.
     */
    private final List<EditText> letterInputs = new ArrayList<>();
    /**
     * Set in onStart and cleared in onStop; speaking a word and the timeout handling only run
     * while it is true.
     */
    private boolean inForeground = true;
    /**
     * ttsIndex cycles through the current word's TTS codes. secondsLeft starts at -1, so onResume
     * does nothing before a pause. timedOutSeconds grows by DELAY per timeout and resets on submit
     * or skip. questionIndex is the word on screen and becomes questions.size() after the last.
     */
    private int ttsIndex, secondsLeft = -1, timedOutSeconds, questionIndex = 0, correctCount = 0, level, generationTime;
    private TextView submitButton, skipButton, totalQuestionView, errorMessage, scoreView, timerView, showMessage, signInView;
    private LinearLayout answerLayout;
    private ImageView playButton;
    private List<SpellbeeQuestion> questions;
    private QuizActivity quizActivity;
    private ProgressBar progressBar;
    private CountDownTimer timer;
    private ConstraintLayout parentLayout;
    private MenuItem pauseMenuItem;
    /**
     * Replaced by buildTypedAnswer before each comparison, and emptied when the next word is
     * shown.
     */
    private StringBuilder typedAnswer = new StringBuilder();
    /**
     * One entry per recorded question, passed to the result screen in finishGame.
     */
    private final List<SpellbeeSendResult> results = new ArrayList<>();
    /**
     * While true, submit and skip only show a toast, and a timeout does not advance.
     */
    private boolean paused;
    private Handler handler;
    /**
     * The latest pending advance, kept so onDestroy can remove it from handler.
     */
    private Runnable delayedRunnable;

    /**
     * Set by SpellBeeGameFragmentMembersInjector during onCreateView; supplies questions, online
     * state and the stored fetch time.
     */
    @Inject
    SpellBeeRepository repository;

    public static SpellBeeGameFragment newInstance() {
        return new SpellBeeGameFragment();
    }

    /**
     * Plays the current word with the next TTS code from its list and wraps to the first code when
     * ttsIndex runs past the end; e.g. with two codes, ttsIndex 2 is reset to 0. ttsIndex is not
     * reset between words, so the next word continues from the same position. Does nothing once
     * all words are done or while the fragment is stopped.
     */
    private void speakWord() {
        if (questionIndex < questions.size() && inForeground) {
            SpellbeeQuestion question = questions.get(questionIndex);
            List<String> ttsCodeList = question.getTtsCodeList();
            if (ttsIndex >= ttsCodeList.size()) ttsIndex = 0;
            AudioPlayer.playSayIt(getContext(),
                    "en" + ttsCodeList.get(ttsIndex) + question.getWordId(),
                    question.getWord(),
                    null);
            ttsIndex++;
        }
    }

    private void setListeners() {
        submitButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        signInView.setOnClickListener(this);
    }

    /**
     * Colours the shared message view and makes it visible; the delayed step in advanceQuestion
     * hides it again.
     */
    private void showFeedback(String message, int color) {
        showMessage.setBackgroundColor(color);
        setMessage(message, View.VISIBLE);
    }

    /**
     * @param delay delay after feedback for correct / wrong answer or skip
     *              or pause the current question.
     */
    private void advanceQuestion(int delay) {
        // pause the current timer till next question is shown.
        cancelTimer();

        // disable clicks until the next question is shown
        submitButton.setClickable(false);
        skipButton.setClickable(false);

        // increment question index so that user can see next question.
        questionIndex++;

        // handle delay before showing next question.
        delayedRunnable = new Runnable() {
            @Override
            public void run() {
                // Hides the feedback from showFeedback before the new word appears.
                showMessage.setVisibility(View.INVISIBLE);

                // clear the views for current question and the list.
                answerLayout.removeAllViews();

                // reset the StringBuilder which maintains the user input for a word.
                if (typedAnswer != null) {
                    typedAnswer.setLength(0);
                }
                // Clearing after removeAllViews keeps letterInputs matching the boxes that
                // showQuestion is about to add.
                letterInputs.clear();

                // show the next question
                showQuestion(questionIndex);

                // update score for our next question
                updateScore();

                // enable clicks
                submitButton.setClickable(true);
                skipButton.setClickable(true);
            }
        };
        // With delay 0 (a skip or a resume), the next word still appears on a later pass of the
        // message loop, not within this call.
        handler.postDelayed(delayedRunnable, delay);
    }

    /**
     * Restarts the shared countdown from its full duration; does nothing until createTimer has run
     * in handleResponse.
     */
    private void startTimer() {
        if (timer != null) {
            timer.start();
        }
    }

    private void cancelTimer() {
        if (timer != null) timer.cancel();
    }

    /**
     * Builds the single CountDownTimer reused for every word. It writes the seconds left to
     * secondsLeft and the timer label each second, and counts a timeout on finish. Two timeouts in
     * a row (31 + 31 = 62 >= 2 * DELAY) pause the game instead of recording a second wrong answer.
     */
    private void createTimer() {
        // 31000 ms is the total duration
        timer = new CountDownTimer(31000L, 1000L) {
            @Override
            public void onFinish() {
                timedOutSeconds += DELAY;
                // The time-out message is shown even while the fragment is stopped; only the
                // handling below depends on being in the foreground.
                showFeedback(getString(R.string.time_out), Color.BLACK);
                if (inForeground) {
                    // pause the game after two timeouts in a row
                    if (timedOutSeconds >= 2 * DELAY) {
                        togglePause();
                        return;
                    }
                    if (!paused) {
                        recordWrongAndAdvance(DELAY_AFTER_FEEDBACK);
                    } else {
                        cancelTimer();
                        paused = true;
                    }
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // The int cast applies to the milliseconds before the division, so 19400 ms shows
                // as 19 sec.
                secondsLeft = (int) millisUntilFinished / 1000;
                timerView.setText(String.format("%s sec", String.valueOf(secondsLeft)));
            }
        };
    }

    /**
     * Records a wrong, empty answer for the current word and advances; used for skips, timeouts
     * and onResume. While paused it only shows a toast, and past the last word it only disables
     * skip.
     */
    private void recordWrongAndAdvance(int delay) {
        if (!paused) {
            SpellbeeSendResult result = new SpellbeeSendResult();
            result.setCorrectAns(false);
            if (questionIndex < questions.size()) {
                SpellbeeQuestion currentQuestion = questions.get(questionIndex);
                result.setWord(currentQuestion.getWord());
                result.setUserInput("");
                result.setWordLevel(currentQuestion.getWordLevel());
                result.setWordId(currentQuestion.getWordId());
                result.setTimeStamp(System.currentTimeMillis() / 1000);

                // timer runs in countdown mode, so subtract the time left from the total time
                int timeTaken = secondsLeft - DELAY;
                // Storing the negation gives DELAY minus secondsLeft, e.g. 31 - 20 = 11 seconds
                // taken when 20 were left.
                result.setTimeTaken(-timeTaken);
                result.setTtsCode(currentQuestion.getTtsCodeList());
                results.add(result);
                advanceQuestion(delay);
            } else {
                skipButton.setClickable(false);
            }
        } else {
            showToast(getString(R.string.please_resume));
        }
    }

    private void setupToolbar() {
        quizActivity.getSupportActionBar().setTitle(getString(R.string.spelling_bee));
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request code 1 hides the error and the sign-in link, shows the
        // spinner and requests the questions again.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                hideIfVisible(errorMessage);
                hideIfVisible(signInView);
                progressBar.setVisibility(View.VISIBLE);
                loadQuestionsIfOnline();
            }
        }
    }

    private void hideIfVisible(View view) {
        int visibility = view.getVisibility();
        if (visibility == View.VISIBLE) view.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a QuizActivity, otherwise the cast throws. It is used for the toolbar
        // title and to swap in the result screen, and it is cleared in onDetach.
        quizActivity = (QuizActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Speaks the word at index, builds one letter box per character, focuses the first box with
     * the keyboard and starts the timer. Once questionIndex has passed the list, it finishes the
     * game instead. The bounds check reads questionIndex, so callers pass questionIndex, or 0 at
     * the start.
     */
    public void showQuestion(int index) {
        if (questionIndex < questions.size()) {
            speakWord();
            String word = questions.get(index).getWord();
            boolean isLast = false;
            // isLast turns true only on the final character, so only that box gets the
            // editor-action listener that submits from the keyboard.
            for (int i = 0; i < word.length(); i++) {
                if (i == word.length() - 1) {
                    isLast = true;
                }
                Context context = getActivity();
                // Boxes are created only while attached to an activity; if none are created, the
                // focus step below is skipped.
                if (null != context) {
                    EditText editText = AdUtils.createLetterBox(getActivity(), i, isLast);
                    editText.addTextChangedListener(new OtpFieldWatcher(editText, word.length()));
                    letterInputs.add(editText);

                    // add the letter box to the answer row
                    answerLayout.addView(editText);

                    // the last box submits the answer from the keyboard
                    if (isLast) editText.setOnEditorActionListener(this);
                }
            }
            if (letterInputs.size() > 0) {
                letterInputs.get(0).requestFocus();
                showKeyboard(letterInputs.get(0));
            }
            startTimer();
        } else {
            finishGame();
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.spell_bee_menu, menu);

    }

    /**
     * Injection happens here, before onViewCreated calls loadQuestionsIfOnline, which needs
     * repository.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ((PelravoApplication) getActivity().getApplicationContext())
                .getUserComponent()
                .injectSpellBeeGame(this);
        return inflater.inflate(R.layout.fragment_spell_bee_game, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown and drops the pending advance so that neither runs after the
        // fragment is destroyed.
        cancelTimer();
        if (handler != null) {
            if (delayedRunnable != null) handler.removeCallbacks(delayedRunnable);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        quizActivity = null;
    }

    /**
     * EventBus subscriber for the fetch started by requestQuestions; it is registered only between
     * onStart and onStop. On success it keeps level and generation time for the final question
     * set; on failure it shows the outcome's message.
     */
    @Subscribe
    public void getSpellBeeResponse(SpellbeeSendOutcome outcome) {
        progressBar.setVisibility(View.GONE);
        if (outcome.isSuccess()) {
            errorMessage.setVisibility(View.GONE);
            SpellBeeResponse spellBeeResponse = outcome.getResponse();
            // Questions come from the repository, not the event.
            questions = repository.getQuestions();
            level = spellBeeResponse.getLevel();
            generationTime = (int) spellBeeResponse.getQuestionGenerationTime();
            handleResponse(spellBeeResponse);
        } else showError(outcome.getMessage());
    }

    /**
     * Checks connectivity through the repository before fetching; when offline, the spinner is
     * hidden and a connection error is shown.
     */
    private void loadQuestionsIfOnline() {
        if (repository.isOnline()) {
            requestQuestions();
        } else {
            progressBar.setVisibility(View.GONE);
            showError(getString(R.string.check_internet_connection));
        }
    }

    private void requestQuestions() {
        repository.fetchQuestions();
    }

    /**
     * An empty question list shows the response message and hides the game, and the sign-in link
     * appears only when the response uid is 0. Otherwise createTimer must run before showQuestion,
     * because showQuestion starts the timer and startTimer ignores a null one.
     */
    private void handleResponse(SpellBeeResponse response) {
        int questionsSize = questions.size();
        boolean showError = questionsSize == 0;
        if (showError) {
            showError(response.getMessage());
            signInView.setVisibility(response.getUid() == 0 ? View.VISIBLE : View.GONE);
            parentLayout.setVisibility(View.INVISIBLE);
        }else{
            setHasOptionsMenu(true);
            AppUtils.logAnalyticsEvent(getContext(), getString(R.string.spell_bee_event), getString(R.string.New));
            saveTimeId(response.getTimeId());
            parentLayout.setVisibility(View.VISIBLE);
            updateScore();
            createTimer();
            showQuestion(0);
        }
    }

    /**
     * Stores the response time id as the last fetch time only when none is stored yet (0) and the
     * repository reports that a sync is due; finishGame later puts that value into the question
     * set.
     */
    private void saveTimeId(long newTimeId) {
        if (repository.getLastFetchTime() == 0) {
            // if the game is newly started and sync is due, set the new Time-Id.
            if (repository.isSyncDue()) repository.setLastFetchTime(newTimeId);
        }
    }

    public void showError(String error) {
        AdUtils.showText(errorMessage, error);
    }

    /**
     * Exit ends the round at once with the results gathered so far; pause toggles the pause state.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_exit:
                finishGame();
                break;

            case R.id.menu_pause:
                togglePause();
                break;
        }
        return false;
    }

    /**
     * Pausing stops the timer, sets secondsLeft to 0 and retitles the menu item to resume.
     * Resuming scores whatever is typed for the current word as if it were submitted, with
     * secondsLeft 0 giving a time taken of 31. It then moves to the next word with no delay.
     */
    private void togglePause() {
        if (paused) {
            pauseMenuItem.setTitle(getString(R.string.pause_game));
            if (questionIndex < questions.size()) {
                typedAnswer = buildTypedAnswer();
                // createResult runs while paused is still true, so its answeredViaPause branch
                // adds the only point for a correct word and no feedback is shown.
                SpellbeeSendResult result = createResult(questions.get(questionIndex).getWord(), true);
                results.add(result);
            }
            paused = false;
            advanceQuestion(0);
        } else {
            paused = true;
            cancelTimer();
            // With secondsLeft at 0, onResume calls recordWrongAndAdvance, which only shows the
            // resume toast while the game stays paused.
            secondsLeft = 0;
            timerView.setText(String.format("%s sec", String.valueOf(secondsLeft)));
            showFeedback(getString(R.string.you_pause_the_game), Color.BLACK);
            pauseMenuItem.setTitle(getString(R.string.resume_game));
        }
    }

    /**
     * The score shows correct answers over words passed, and the counter shows the current word,
     * counted from 1, over the total. E.g. after three words with two right out of ten, it reads
     * 2/3 and 4/10.
     */
    private void updateScore() {
        scoreView.setText(String.format("%s/%s", correctCount, questionIndex));

        Context context = getActivity();
        if (null != context) {
            totalQuestionView.setText(String.format("%s: %s/%s",
                    getString(R.string.word), questionIndex + 1, questions.size()));
        }
    }

    /**
     * An exception from the input manager lookup is caught and printed, so the question still
     * shows without the keyboard.
     */
    public void showKeyboard(EditText v) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(v, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // The pause item is kept here for togglePause to retitle; the options menu is only enabled
        // in handleResponse once questions exist.
        pauseMenuItem = menu.findItem(R.id.menu_pause);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                timedOutSeconds = 0;
                submitAnswer();
                break;

            case R.id.skip:
                timedOutSeconds = 0;
                // Skip becomes unclickable before recording, and the delayed step in
                // advanceQuestion makes it clickable again with the next word.
                skipButton.setClickable(false);
                recordWrongAndAdvance(0);
                break;

            case R.id.iv_play:
                speakWord();
                break;

            case R.id.tv_sign_in:
                AppUtils.openRegistrationForResult(this);
                break;
        }
    }

    /**
     * Enter or the IME Done action from the last letter box submits; returning false leaves the
     * default editor handling in place.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ||
                actionId == EditorInfo.IME_ACTION_DONE) {
            submitAnswer();
        }
        return false;
    }

    private void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Disables both buttons. If the fragment is still attached, it builds the question set from
     * the member id, score, level, generation time, last fetch time and results, and replaces the
     * content frame with the result screen. commitAllowingStateLoss lets the replace go through
     * even after state has been saved.
     */
    private void finishGame() {
        skipButton.setClickable(false);
        submitButton.setClickable(false);

        showMessage.setVisibility(View.INVISIBLE);
        questionIndex--;
        if (null != quizActivity) {
            PrefsManager prefsManager = PrefsManager.getInstance(getContext());
            long memberId = prefsManager.getMemberId();
            SpellbeeQuestionSet questionSet = new SpellbeeQuestionSet(memberId, correctCount, level, generationTime, repository.getLastFetchTime(), results);
            FragmentTransaction transaction = quizActivity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_frame, QuizResultFragment.newInstance(questionSet, 0, false));
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Checks the typed answer against the current word and records the result.
     */
    private void submitAnswer() {
        if (!paused) {
            typedAnswer = buildTypedAnswer();
            if (questionIndex < questions.size()) {
                String targetWord = questions.get(questionIndex).getWord();
                // A length mismatch, e.g. "ca" for "cat", only shows a prompt; nothing is recorded
                // and the timer keeps running.
                if (targetWord.length() != typedAnswer.length()) {
                    showFeedback(getString(R.string.please_enter_valid_input), Color.BLACK);
                } else {
                    SpellbeeSendResult result = createResult(targetWord, false);
                    results.add(result);
                    advanceQuestion(DELAY_AFTER_FEEDBACK);
                }
            }
        } else {
            showToast(getString(R.string.please_resume));
        }
    }

    /**
     * Records the user input for the current question in a {@link SpellbeeSendResult}
     * and shows feedback unless the answer comes from resuming the game.
     * @param targetWord Word which the user has to spell.
     * @param answeredViaPause The user has pressed pause and not waiting for feedback.
     * @return SpellbeeSendResult result for user.
     */
    private SpellbeeSendResult createResult(@NonNull String targetWord, boolean answeredViaPause) {
        SpellbeeSendResult result = new SpellbeeSendResult();
        SpellbeeQuestion currentQuestion = questions.get(questionIndex);
        result.setWord(targetWord);
        result.setWordId(currentQuestion.getWordId());
        result.setWordLevel(currentQuestion.getWordLevel());
        result.setTimeStamp(System.currentTimeMillis() / 1000);

        // timer runs in countdown mode, so subtract the time left from the total time
        int timeTaken = secondsLeft - DELAY;
        result.setTimeTaken(-timeTaken);
        result.setTtsCode(currentQuestion.getTtsCodeList());

        // The comparison ignores case. correctCount rises exactly once per correct word: a normal
        // submit runs with paused false, and a resume runs with paused still true but
        // answeredViaPause set.
        if (targetWord.equalsIgnoreCase(typedAnswer.toString())) {
            // count for correct answer
            if (!paused) correctCount++;
            if (answeredViaPause) correctCount++;
            else {
                int greenColor = getResources().getColor(R.color.green);
                showFeedback(getString(R.string.correct_answer), greenColor);
            }
            result.setCorrectAns(true);
        } else {
            if (!answeredViaPause) {
                int redColor = getResources().getColor(R.color.red);
                showFeedback(getString(R.string.correct_ans_is) + " " + result.getWord(), redColor);
            }
            result.setCorrectAns(false);
            // The typed input is stored only for wrong answers.
            result.setUserInput(typedAnswer.toString());
        }
        return result;
    }

    /**
     * Joins the boxes in order; empty boxes add nothing, so the result can be shorter than the
     * word.
     */
    private StringBuilder buildTypedAnswer() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < letterInputs.size(); i++) {
            EditText editText = letterInputs.get(i);
            builder.append(editText.getText().toString());
        }
        return builder;
    }

    private void setMessage(String message, int visibility) {
        showMessage.setVisibility(visibility);
        showMessage.setText(message);
    }

    /**
     * Acts only when secondsLeft is 0, which togglePause sets; the -1 start value keeps the first
     * resume from recording anything.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (secondsLeft == 0) recordWrongAndAdvance(0);
    }

    /**
     * Registers for the fetch outcome and sets up audio each time the fragment starts; onStop
     * undoes both.
     */
    @Override
    public void onStart() {
        super.onStart();
        inForeground = true;
        EventBus.getDefault().register(this);
        AudioPlayer.init(getContext());
    }

    @Override
    public void onStop() {
        super.onStop();
        inForeground = false;
        EventBus.getDefault().unregister(this);
        AudioPlayer.release();
        AudioPlayer.stopPlayback();
    }

    /**
     * Views, listeners and the handler are ready before loadQuestionsIfOnline, because the
     * response handling and advanceQuestion use them.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setListeners();
        setupAds(view);

        handler = new Handler();

        setupToolbar();

        loadQuestionsIfOnline();
    }

    /**
     * The banner is requested only on displays taller than 1280 pixels; otherwise its container is
     * hidden.
     */
    private void setupAds(@NonNull View view) {
        FrameLayout adsContainer = view.findViewById(R.id.ads_container);
        if (AdUtils.getDisplayMetrics(getActivity()).heightPixels > 1280) {
            AdUtils.showBannerAd(getActivity(), adsContainer, true, unused -> {

            });
        } else adsContainer.setVisibility(View.GONE);
    }

    private void bindViews(View view) {
        submitButton = view.findViewById(R.id.submit);
        skipButton = view.findViewById(R.id.skip);
        signInView = view.findViewById(R.id.tv_sign_in);
        answerLayout = view.findViewById(R.id.ll1);
        playButton = view.findViewById(R.id.iv_play);
        scoreView = view.findViewById(R.id.tv_score);
        totalQuestionView = view.findViewById(R.id.tv_total_question);
        timerView = view.findViewById(R.id.tv_timer);
        showMessage = view.findViewById(R.id.show_message);
        errorMessage = view.findViewById(com.pelravo.dictionary.konkani.english.R.id.error_message);
        progressBar = view.findViewById(R.id.progress_bar);
        parentLayout = view.findViewById(R.id.parent_cl);
    }
}
