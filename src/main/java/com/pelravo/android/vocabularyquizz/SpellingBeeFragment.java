/*
 * Runs one timed spelling question taken from the QuizzResponse stored under "key_data". An empty
 * hint gives one free-text field, while a non-empty hint gives one letter box per character, with
 * every non-underscore character filled in and locked. onCreateView binds views, creates the
 * Handler and calls refreshProgress, which builds a 31-second CountDownTimer and the answer
 * fields, then plays the audio and starts the timer. Submitting joins all fields into
 * answerBuilder and sends it through onAnswerSelected. onAnswerReceived then either allows another
 * try or schedules a runnable that reports AnswerDetails and clears the fields. The menu's pause
 * cancels the timer and blocks submit and skip, and resuming reports at once.
 */
package com.pelravo.android.vocabularyquizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelravo.android.di5.OtpFieldWatcher;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.AudioPlayer;
import com.pelravo.android.vocabularyquizz.model.AnswerDetails;
import com.pelravo.android.vocabularyquizz.model.AnswerResponse;
import com.pelravo.android.vocabularyquizz.model.QuizzQuestion;
import com.pelravo.android.vocabularyquizz.model.QuizzResponse;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;
import java.util.List;

public class SpellingBeeFragment extends BaseQuizzFragment
        implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Set in onAttach and set to null in onDetach; every report goes through it.
     */
    QuizListener callback;
    private QuizzResponse quizResponse;
    private TextView submitView;
    private TextView skipView;
    private TextView timerView;
    private TextView messageView;
    private LinearLayout answerLayout;
    private final List<EditText> answerFields = new ArrayList<>();
    private ImageView playView;
    private ProgressBar progressBar;
    private ConstraintLayout contentLayout;
    private MenuItem pauseItem;
    private CountDownTimer countDownTimer;
    private Handler handler;
    private Runnable pendingRunnable;
    private QuizzQuestion quizzQuestion;
    /**
     * While true, submit and skip only show a resume toast, and correct verdicts are not counted.
     */
    private boolean paused;
    private int correctCount = 0;
    /**
     * -1 until the first tick; onTick and togglePause overwrite it, and buildAnswerDetails
     * subtracts it from MAX_SECONDS.
     */
    private int secondsRemaining = -1;
    /**
     * Lowered on each wrong verdict; the third wrong verdict ends the question.
     */
    private int attemptsLeft = 3;
    /**
     * True between onStart and onStop; onFinish acts only while it is true.
     */
    private boolean active = true;
    /**
     * Replaced by collectAnswer on each submit and emptied by the scheduled runnable after it
     * reports.
     */
    private StringBuilder answerBuilder = new StringBuilder();
    /**
     * Grows by MAX_SECONDS each time the countdown finishes; reset to 0 when submit or skip is
     * clicked.
     */
    private int elapsedSeconds;

    public SpellingBeeFragment() {}

    public static SpellingBeeFragment newInstance(Bundle intent) {
        SpellingBeeFragment fragment = new SpellingBeeFragment();
        fragment.setArguments(intent);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1
                && resultCode == Activity.RESULT_OK) {
            progressBar.setVisibility(View.VISIBLE);
            refreshProgress();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (QuizListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments holding a QuizzResponse under "key_data", as set through newInstance.
        quizResponse = (QuizzResponse) getArguments().getSerializable("key_data");
        quizzQuestion = quizResponse.getQues();
        // Lets onCreateOptionsMenu add the exit and pause items.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.spell_bee_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View returnView = inflater.inflate(R.layout.fragment_spell_bee_vocab, container, false);
        bindViews(returnView);

        setClickListeners();
        // scheduleNextQuestion posts on this Handler, so it must exist before any answer can be
        // scheduled.
        handler = new Handler();
        initHook();
        refreshProgress();

        return returnView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled and the pending runnable removed, so neither can touch views or
        // the callback after destruction.
        cancelTimer();
        if (handler != null && pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
    }

    public void showKeyboard(EditText editText) {
        // Any exception, such as a null context after detach, is printed and the keyboard is
        // simply not shown.
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_exit:
                exitGame();
                break;
            case R.id.menu_pause:
                togglePause();
                break;
        }
        // Returns false for every item, including the ones it handles.
        return false;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // togglePause sets this item's title, so pausing depends on this having run first.
        pauseItem = menu.findItem(R.id.menu_pause);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // Clicking submit or skip restarts the idle count that onFinish uses to toggle
                // pause.
                elapsedSeconds = 0;
                submitAnswer();
                break;
            case R.id.skip:
                elapsedSeconds = 0;
                // Made clickable again only by the scheduled runnable.
                skipView.setClickable(false);
                skipQuestion(0);
                break;
            case R.id.tv_sign_in:
                AppUtils.openRegistrationForResult(this);
                break;
            case R.id.iv_play:
                playAudio();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Fires on an Enter key event or the IME done action; returning false leaves default
        // editor handling in place.
        if ((event != null
                && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                || (actionId == EditorInfo.IME_ACTION_DONE)) {
            submitAnswer();
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A value of 0 comes from a pause or from a final tick with under a second left.
        // skipQuestion then reports a skip only if not paused, and otherwise shows the resume
        // toast.
        if (secondsRemaining == 0) {
            skipQuestion(0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        active = true;
        AudioPlayer.init(getContext());
    }

    @Override
    public void onStop() {
        super.onStop();
        active = false;
        AudioPlayer.release();
        AudioPlayer.stopPlayback();
    }

    @Override
    void onAnswerReceived(AnswerResponse answerResponse) {
        if (answerResponse.getResult().isCorrect()) {
            if (!paused) correctCount++;
            showMessage(getString(R.string.correct_answer), getResources().getColor(R.color.green));
            // The result message stays for 2200 ms before the question is reported and cleared.
            scheduleNextQuestion(2200);
        } else {
            attemptsLeft--;
            // Starting at 3, the third wrong verdict plays the wrong effect and schedules the move
            // on, returning before submit is enabled again.
            if (attemptsLeft == 0) {
                AudioPlayer.playEffect(getContext(), "wrong");
                showMessage("Attempts Exhausted", getResources().getColor(R.color.red));
                scheduleNextQuestion(2200);
                return;
            }
            // submitAnswer disabled submit while checking; a wrong verdict with attempts left
            // enables it for another try.
            submitView.setEnabled(true);
            showMessage("Wrong Answer", getResources().getColor(R.color.red));
        }
    }

    @Override
    public void refresh() {
    }

    private void initHook() {
    }

    @SuppressLint("SetTextI18n")
    public void buildAnswerFields() {
        if (quizzQuestion != null) {
            playAudio();
        } else {
            exitGame();
            return;
        }
        String hint = quizzQuestion.getHint();
        int hintLen;

        if (TextUtils.isEmpty(hint)) {
            // Create single input field (default case)
            EditText button = new EditText(getContext());
            button.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            TypedValue value = AdUtils.resolveThemeAttribute(getContext().getTheme(), R.attr.edit_text_bg);

            button.setBackgroundResource(value.resourceId);

            button.setMinWidth(200);
            button.setPadding(15, 10, 15, 10);
            button.setHint(R.string.type_answer_here);
            button.setGravity(Gravity.CENTER);

            // Enter or done in the single field submits through onEditorAction.
            button.setOnEditorActionListener(this::onEditorAction);

            answerFields.add(button);

            answerLayout.addView(button);
        } else {
            hintLen = hint.length();
            if (!TextUtils.isEmpty(hint)) {
                boolean last = false;
                for (int i = 0; i < hintLen; i++) {
                    if (i == hintLen - 1) {
                        last = true;
                    }

                    // Letter boxes are created only while attached to an activity; otherwise that
                    // character gets no box.
                    if (getActivity() != null) {
                        EditText edt = AdUtils.createLetterBox(getActivity(), i, last);

                        // underscores in the hint mark the letters the user has to type
                        if (hint.charAt(i) != '_') {
                            edt.setText("" + hint.charAt(i));
                            edt.setInputType(InputType.TYPE_NULL);
                        } else {
                            edt.addTextChangedListener(new OtpFieldWatcher(edt, hintLen));
                        }

                        answerFields.add(edt);
                        answerLayout.addView(edt);

                        if (last) {
                            edt.setOnEditorActionListener(this);
                        }
                    }
                }
            }
        }
        if (answerFields.size() > 0) {
            // Focus and the keyboard go to the first field, which may be a locked hint letter.
            answerFields.get(0).requestFocus();
            showKeyboard(answerFields.get(0));
        }
        // Starts the timer built in showQuestion; it does nothing if none was created.
        startTimer();
    }


    private void setClickListeners() {
        submitView.setOnClickListener(this);
        skipView.setOnClickListener(this);
        playView.setOnClickListener(this);
    }

    private void playAudio() {
        // Assumes quizzQuestion is non-null; buildAnswerFields checks this before its first call.
        AudioPlayer.playQuizAudio(getContext(), quizzQuestion.getAudio(), null, null);
    }

    private void bindViews(View returnView) {
        submitView = returnView.findViewById(R.id.submit);
        skipView = returnView.findViewById(R.id.skip);
        answerLayout = returnView.findViewById(R.id.ll1);
        playView = returnView.findViewById(R.id.iv_play);
        TextView scoreView = returnView.findViewById(R.id.tv_score);
        TextView totalQuestionView = returnView.findViewById(R.id.tv_total_question);
        timerView = returnView.findViewById(R.id.tv_timer);
        messageView = returnView.findViewById(R.id.show_message);
        progressBar = returnView.findViewById(R.id.progress_bar);
        contentLayout = returnView.findViewById(R.id.parent_cl);
    }

    private void exitGame() {
        // Null details report an exit or skip to the listener.
        callback.onAnswerFinished(null);
    }

    private AnswerDetails buildAnswerDetails() {
        return new AnswerDetails(
                quizzQuestion.getType(),
                answerBuilder.toString(),
                MAX_SECONDS - secondsRemaining,
                quizzQuestion.getId(),
                quizzQuestion.getId2(),
                quizzQuestion.getDirection()
        );
    }

    private void scheduleNextQuestion(int delayMs) {
        // Cancelling first stops onFinish from firing while the delayed report is pending.
        cancelTimer();
        // Kept in a field so onDestroy can remove it; otherwise it could run after the view is gone
        // and touch views and a null callback.
        pendingRunnable = new Runnable() {
            @Override
            public void run() {
                // Taken before the builder is cleared, so the answer given is reported.
                AnswerDetails answerDetails = buildAnswerDetails();
                messageView.setVisibility(View.INVISIBLE);
                answerLayout.removeAllViews();
                if (answerBuilder != null) {
                    answerBuilder.setLength(0);
                }
                answerFields.clear();
                submitView.setClickable(true);
                skipView.setClickable(true);
                callback.onAnswerFinished(answerDetails);
            }
        };

        // Delay is 2200 ms after a verdict and 0 on resume, which reports immediately.
        handler.postDelayed(pendingRunnable, delayMs);
    }

    private void showQuestion() {
        contentLayout.setVisibility(View.VISIBLE);
        createTimer();
        buildAnswerFields();
    }

    /**
     * Countdown length in seconds and the base for the reported time; two rounds are 62 seconds.
     */
    private int MAX_SECONDS = 31;

    private void createTimer() {
        // Ticks every 1000 ms over MAX_SECONDS * 1000 ms.
        countDownTimer = new CountDownTimer(MAX_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, truncated: for example, 18400 ms gives 18.
                secondsRemaining = (int) millisUntilFinished / 1000;
            }

            @Override
            public void onFinish() {
                // Reaching 62 takes two finishes with no submit or skip click in between; a single
                // finish only adds 31.
                elapsedSeconds += MAX_SECONDS;
                if (active) {
                    // two full rounds without an answer toggle the pause state
                    if (elapsedSeconds >= MAX_SECONDS * 2) {
                        togglePause();
                    } else {
                        if (paused) {
                            cancelTimer();
                            paused = true;
                        }
                    }
                }
            }
        };
    }


    private void startTimer() {
        // CountDownTimer.start runs the countdown from its full length.
        if (countDownTimer != null) countDownTimer.start();
    }

    private void cancelTimer() {
        if (countDownTimer != null) countDownTimer.cancel();
    }

    private void togglePause() {
        // Resuming restores the pause title and reports the current answer at once through
        // scheduleNextQuestion(0), rather than restarting the timer.
        if (paused) {
            pauseItem.setTitle(getString(R.string.pause_game));
            paused = false;
            scheduleNextQuestion(0);
        } else {
            paused = true;
            cancelTimer();
            // Zeroing lets onResume tell a paused state apart when the fragment returns.
            secondsRemaining = 0;
            // Shows "0 sec" while paused.
            timerView.setText(String.format("%s sec", String.valueOf(secondsRemaining)));
            showMessage(getString(R.string.you_pause_the_game), Color.BLACK);
            pauseItem.setTitle(getString(R.string.resume_game));
        }
    }

    /**
     * The background colour is set before the text is shown.
     */
    private void showMessage(String toastMessage, int color) {
        messageView.setBackgroundColor(color);
        setMessageText(toastMessage, View.VISIBLE);
    }

    private void showToast(String toastMessage) {
        Toast.makeText(getContext(), toastMessage, Toast.LENGTH_SHORT).show();
    }

    private void skipQuestion(int score) {
        if (!paused) {
            callback.onAnswerFinished(null);
        } else {
            showToast(getString(R.string.please_resume));
        }
    }

    private void setMessageText(String msg, int visible) {
        messageView.setVisibility(visible);
        messageView.setText(msg);
    }

    private void refreshProgress() {
        // The progress bar is always hidden, but the question is built only when a response
        // exists.
        progressBar.setVisibility(View.GONE);
        if (quizResponse != null) {
            showQuestion();
        }
    }

    private void submitAnswer() {
        if (!paused) {
            answerBuilder = collectAnswer();
            // The length is checked only for a non-empty hint. Hint "c_t" (3) against collected
            // "ct" (2) shows the invalid-input message and sends nothing.
            if (!TextUtils.isEmpty(quizzQuestion.getHint()) && quizzQuestion.getHint().length() != answerBuilder.length()) {
                showMessage(getString(R.string.please_enter_valid_input), Color.BLACK);
            } else {
                AnswerDetails answerDetails = buildAnswerDetails();
                showMessage("Checking..", Color.BLACK);
                // Submit stays disabled until a wrong verdict with attempts left enables it again.
                submitView.setEnabled(false);
                callback.onAnswerSelected(answerDetails);
            }
        } else {
            showToast(getString(R.string.please_resume));
        }
    }

    private StringBuilder collectAnswer() {
        // Fields are joined in the order they were added, locked hint letters included, so a fully
        // filled "c_t" layout yields three characters.
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < answerFields.size(); i++) {
            EditText edt = answerFields.get(i);
            result.append(edt.getText().toString());
        }
        return result;
    }
}
