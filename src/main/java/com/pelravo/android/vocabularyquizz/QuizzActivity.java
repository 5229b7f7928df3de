/*
 * Runs a timed vocabulary quiz for one list: it reads the list id and vocab from the launching
 * intent (or fetches the vocab), asks the quiz client for a question, shows a fragment matched to
 * the question's mode and type, sends the chosen answer back and updates score, streak and timer
 * from each reply. Results arrive as EventBus events, so the activity listens only between onStart
 * and onStop. The loop runs onReceiveQuestion → onAnswerSelected → saveAnswer → onAnswer →
 * onAnswerFinished → retryQuestion. One CountDownTimer built from score.getTimeLeft() counts
 * elapsedSeconds, and pauseTimer folds the seconds used since lastElapsed back into the score.
 * When time runs out or the server signals an end, a chain of popups decides whether to finish,
 * extend or continue, and answered questions are stored per list in PrefsManager.
 */
package com.pelravo.android.vocabularyquizz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelravo.android.Callback2;
import com.pelravo.android.ConnectivityActivity;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.ads.InterstitialPopupFragment;
import com.pelravo.android.ads.RewardedAdDialogFragment;
import com.pelravo.android.ads.RewardedAdManager;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.vocabulary.VocabularyRepository;
import com.pelravo.android.vocabulary.model.Vocab;
import com.pelravo.android.vocabulary.results.ListDataEvent;
import com.pelravo.android.vocabularyquizz.model.AnswerDetails;
import com.pelravo.android.vocabularyquizz.model.AnswerRecord;
import com.pelravo.android.vocabularyquizz.model.AnswerResponse;
import com.pelravo.android.vocabularyquizz.model.QuizzResponse;
import com.pelravo.android.vocabularyquizz.model.QuizzScore;
import com.pelravo.android.vocabularyquizz.popup.ExtendTimePopup;
import com.pelravo.android.vocabularyquizz.popup.PausePopup;
import com.pelravo.android.vocabularyquizz.popup.PlayDialog;
import com.pelravo.android.vocabularyquizz.popup.PlayLimitDialog;
import com.pelravo.android.vocabularyquizz.popup.RechargeDialog;
import com.pelravo.android.vocabularyquizz.popup.ResultDialog;
import com.pelravo.android.vocabularyquizz.popup.SocialPopup;
import com.pelravo.android.vocabularyquizz.popup.WatchAdPopup;
import com.pelravo.android.vocabularyquizz.response.AnswerResult;
import com.pelravo.android.vocabularyquizz.response.MessageResult;
import com.pelravo.android.vocabularyquizz.response.MessageStatus;
import com.pelravo.android.vocabularyquizz.response.QuizzResult;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the QuizListener for its quiz fragments; the dialog listener callbacks and onClick do
 * nothing here.
 */
public class QuizzActivity extends ConnectivityActivity implements QuizListener, DialogInterface.OnDismissListener, DialogInterface.OnKeyListener, DialogInterface.OnCancelListener, View.OnClickListener {
    /**
     * Injected in onCreate; its fetch result comes back through onListInfo as a ListDataEvent.
     */
    @Inject
    VocabularyRepository vocabRepo;
    @Inject
    QuizzApiClient quizRepo;
    /**
     * Fragment placed in R.id.container; onAnswer calls onAnswerReceived on it, so it must be set
     * before any answer reply arrives.
     */
    private BaseQuizzFragment currentFragment;
    private String listId;
    private Vocab vocab;
    private CountDownTimer countDownTimer;
    /**
     * Runs the score animation steps on the main thread.
     */
    private final Handler handler = new Handler();
    /**
     * Ensures the score in a question reply is applied only for the first question; after that,
     * scores come from answer replies through applyScore.
     */
    private boolean scoreInitialized = false;
    private QuizzScore score = new QuizzScore();
    /**
     * Value currently shown in scoreText, stepped toward the total by animateScore.
     */
    private long displayedScore = 0;
    /**
     * Counts replies with status 0; it gates the exit ad (10 or more), the limit message (more
     * than 10) and the completion word count (more than 1).
     */
    private long questionCount = 0;
    /**
     * Timer ticks since the last applyScore; reset to 0 whenever a new score is applied.
     */
    private int elapsedSeconds = 0;
    /**
     * Tick count at the last pause or answer; time used since then is elapsedSeconds -
     * lastElapsed, e.g. 42 - 30 takes 12 seconds off timeLeft in pauseTimer.
     */
    private int lastElapsed = 0;
    private int listType;
    private boolean quizComplete = false;
    /**
     * Passed to fetchQuestion together with mode; onGameTypeSelected sets both, while the choice
     * and text menu items change only mode.
     */
    private Integer selection;
    private int mode;
    /**
     * Set by the timer's onFinish or restored from prefs in startQuiz; while true, retryQuestion
     * and onAnswerSelected go to finishSession instead of the server.
     */
    private boolean timeUp = false;
    /**
     * Set while the meaning fragment is shown so the 30-second pause popup stays hidden; cleared
     * when the next question arrives.
     */
    private boolean dialogShowing = false;
    /**
     * Set while the 30-second pause popup is open; onResume leaves the clock stopped meanwhile.
     */
    private boolean pausePopupShowing = false;
    private QuizzResponse quizResponse;
    /**
     * Latest successful answer reply, handed to QuizzWordFragment in onAnswerFinished.
     */
    private AnswerResponse lastAnswer;
    /**
     * Preferences holding the timeout flag, reset timestamp, per-list answer records, premium
     * state, and the sound and meaning settings.
     */
    private PrefsManager settings2;
    private ProgressBar progressBar;
    /**
     * Once true, onBackPressed skips the interstitial and leaves directly.
     */
    private boolean exitConfirmed = false;
    private View mainLayout;
    private ProgressBar streakProgress;
    private TextView streakText;
    private TextView messageText;
    private View scoreView;
    private View errorView;
    private TextView timerText;
    private TextView scoreText;
    private MenuItem soundItem;
    private MenuItem meaningItem;
    private ResultDialog resultDialog;
    private WatchAdPopup confirmDialog;
    private PlayDialog playDialog;
    private RewardedAdDialogFragment extendTimeDialog;
    private PlayLimitDialog playLimitDialog;
    private InterstitialPopupFragment continueDialog;
    private SocialPopup rewardDialog;
    /**
     * Record for the current question, replaced on each new question; its answer and its result
     * are each stored only the first time.
     */
    private AnswerRecord answerRecord = new AnswerRecord();

    /**
     * Shows the spinner; the vocab comes back asynchronously in onListInfo, which then starts the
     * quiz.
     */
    private void loadVocabList(String list_id) {
        showLoadingView();
        vocabRepo.fetchVocabForList(list_id);

    }

    /**
     * The two extras are read back in readIntent; vocab is retrieved there with
     * getSerializableExtra.
     */
    public static void launch(Context context, String listId, Vocab vocab) {
        Intent intent = new Intent(context, QuizzActivity.class);
        intent.putExtra("list_id", listId);
        intent.putExtra("vocab", vocab);
        context.startActivity(intent);
    }

    /**
     * Does nothing while no fragment has been chosen; otherwise replaces the container with a
     * right-to-left slide.
     */
    private void showCurrentFragment() {
        if (currentFragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            ft.replace(R.id.container, currentFragment);
            ft.commit();
        }
    }


    /**
     * Skipped while finishing or while the meaning fragment is up; it cancels the running timer
     * and clears the reference, and onTimeoutResult then either exits or restarts the
     * countdown.
     */
    private void showTimeoutDialog() {
        if (isFinishing() || isDestroyed() || dialogShowing) return;
        if (countDownTimer != null)
            countDownTimer.cancel();
        countDownTimer = null;
        pausePopupShowing = true;
        PausePopup.showPausePopup(getSupportFragmentManager(), result -> onTimeoutResult(result));
    }

    private static final String TAG11 = QuizzActivity.class.getSimpleName();

    /**
     * Only acts while a timer exists and nulls it afterwards, so a second call does not subtract
     * the same seconds twice.
     */
    private void pauseTimer() {
        if (countDownTimer != null) {
            score.setTimeLeft(score.getTimeLeft() - (elapsedSeconds - lastElapsed));
            lastElapsed = elapsedSeconds;
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * The guard keeps only the first reply per question; the record is appended to the stored list
     * for listId and the whole list is saved back.
     */
    private void recordAnswer(AnswerResponse response) {
        if (answerRecord.getResult() != null) return;
        answerRecord.setResult(response.getResult());
        ArrayList<AnswerRecord> list = settings2.getQuizzRecords(listId);
        if (list == null) list = new ArrayList<>();
        list.add(answerRecord);
        settings2.saveQuizzRecords(list, listId);
        String size = TAG11 + "|QuizzRecord";
        if (list != null) {
            size += list.size();

        }

    }


    /**
     * Counters restart at zero so elapsed time is measured against the new timeLeft, then the
     * countdown, score animation and streak bar are refreshed and a positive bonus opens the bonus
     * dialog.
     */
    private void applyScore(QuizzScore newScore) {
        score = newScore;
        elapsedSeconds = 0;
        lastElapsed = 0;
        startCountdown();
        animateScore();
        updateStreakUi();
        if (score.getBonus() > 0)
            showBonusDialog(score.getBonus());
    }

    /**
     * A nextStreak of 0 defaults to 5; e.g. streak 2 of 5 shows "3" remaining and a bar at 2/5.
     */
    private void updateStreakUi() {
        if (score.getNextStreak() == 0)
            score.setNextStreak(5);
        int diff = score.getNextStreak() - score.getStreak();
        streakText.setText(String.valueOf(diff));
        streakProgress.setMax(score.getNextStreak());
        streakProgress.setProgress(score.getStreak());
    }

    /**
     * A bonus takes precedence, so a correct answer that earns a bonus plays only the bonus
     * effect.
     */
    private void playFeedbackSound(AnswerResponse response) {
        if (response.getScore().getBonus() > 0)
            com.pelravo.android.util.AudioPlayer.playEffect(this, "bonus");
        else if (response.getResult().isCorrect())
            com.pelravo.android.util.AudioPlayer.playEffect(this, "correct");
        else
            com.pelravo.android.util.AudioPlayer.playEffect(this, "wrong");
    }

    /**
     * Clears timeUp and dialogShowing first, then branches on the reply's quiz status; only status
     * 0 carries a question, every other value ends in a dialog, the error view or the session end.
     */
    private void handleQuestion(QuizzResponse response) {
        timeUp = false;
        dialogShowing = false;
        switch (response.getQuizStatus()) {
            case 0:
                settings2.setQuizzTimeout(false);
                questionCount++;
                // displayedScore is set to the total first so the animation does not count up from
                // zero.
                if (!scoreInitialized) {
                    displayedScore = response.getScore().getTotalScore();
                    applyScore(response.getScore());
                    scoreInitialized = true;
                }

                quizResponse = response;
                answerRecord = new AnswerRecord();
                answerRecord.setQuestion(response.getQues());
                // The question's tid is handed to the client before the fragment is shown.
                quizRepo.updateSession(quizResponse.getTid());
                showQuestionFragment(quizResponse);
                showQuestionView();
                break;

            case 1:
            case 2:
                // Statuses 1 and 2 show the alert and also switch the screen to the error view
                // with the same message.
                showQuizNotPossible(response.getMessage());

                showError(response.getMessage());
                break;
            case 3:
                quizComplete = true;
                showQuizComplete();
                break;
            case 4:
                handleLimitReached();
                break;
            case 5:
                finishSession();
                break;
            default:
                showError(response.getMessage());

        }
    }

    private void setupToolbar() {
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Starts with selection and mode 0; the persisted timeout is honoured only while its reset
     * time is still in the future.
     */
    private void startQuiz() {
        showQuestionView();
        listType = vocab.getListType();
        selection = 0;
        mode = 0;
        String t = "TIMEOUT=" + settings2.isQuizzTimeout() + "\t" +
                AppUtils.formatDateAndTime(settings2.getQuizzTimeResetTimestamp() / 1000);

        // e.g. flag true and reset at now + 60000 ms gives timeUp true, so retryQuestion goes
        // straight to finishSession without fetching.
        timeUp = settings2.isQuizzTimeout() && (settings2.getQuizzTimeResetTimestamp() - System.currentTimeMillis()) > 0L;
        retryQuestion();
    }



    /**
     * Inflates a custom layout whose button dismisses the dialog; the message embeds the bonus
     * count.
     */
    @SuppressLint("SetTextI18n")
    private void showBonusDialog(int bonus) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_bonus, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
        builder.setView(view);

        AlertDialog dia = builder.create();
        View button = view.findViewById(R.id.btn_got_it);
        button.setOnClickListener(v -> dia.dismiss());
        ((TextView) view.findViewById(R.id.tv_bonus)).setText("You have earned " + bonus + " extra bonus! Keep going..");

        dia.show();
    }

    /**
     * Only going offline is reported; regaining the connection shows nothing.
     */
    @Override
    public void onConnectivityChanged(boolean isOnline) {
        if (!isOnline)
            Toast.makeText(this, "Device is offline!", Toast.LENGTH_LONG).show();
    }

    /**
     * Pauses the timer first so time left stops falling while the result is shown; the choice
     * returns to onResultDialog.
     */
    private void showResultDialog(String msg) {
        pauseTimer();
        resultDialog = ResultDialog.newInstance(getSupportFragmentManager(), msg, result -> onResultDialog(result));
    }

    /**
     * A true result opens the play limit dialog; the play dialog itself is dismissed two seconds
     * after any result.
     */
    private void showPlayDialog() {

        playDialog = PlayDialog.newInstance(getSupportFragmentManager(), new Callback2<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                if (result) {
                    showPlayLimitDialog();
                }
                dismissAfterDelay(playDialog);
            }
        }, listId, vocab.getListType());
    }

    /**
     * Single entry point for the next question, used after answers, mode changes and time
     * extensions.
     */
    public void retryQuestion() {
        String t = "timeout" + timeUp;
        if (timeUp) finishSession();
        else requestQuestion(selection);
    }

    /**
     * Only for non-premium users; any result moves on to the confirm dialog and closes this one
     * two seconds later.
     */
    private void showContinueDialog() {
        if (!settings2.isPremiumUser()) {
            continueDialog = InterstitialPopupFragment.newInstance(getSupportFragmentManager(), new Callback2<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    showConfirmDialog();
                    dismissAfterDelay(continueDialog);
                }
            });
        }
    }

    /**
     * With meanings enabled and details present, the word fragment is shown and dialogShowing
     * suppresses the pause popup; otherwise the next question is requested at once.
     */
    @Override
    public void onAnswerFinished(AnswerDetails details) {
        if (settings2.isQuizzShowMeaning() && details != null) {
            dialogShowing = true;
            currentFragment = QuizzWordFragment.newInstance(quizResponse, lastAnswer, details);
            showCurrentFragment();
        } else
            retryQuestion();
    }

    private void openLeaderboard() {
        Intent intent = new Intent(this, LeaderBoardActivity.class);
        intent.putExtra("vocab", vocab);
        intent.putExtra("list_id", listId);
        startActivity(intent);
    }

    /**
     * The last two arguments are always 0 and null here.
     */
    public void requestQuestion(int selection) {
        quizRepo.fetchQuestion(listId, mode, selection, listType, 0, null);

    }

    // Dismisses the dialog two seconds later, ignoring any failure.
    private void dismissAfterDelay(final DialogFragment ssSharePointsDialog) {
        new Handler().postDelayed(() -> {
            try {
                ssSharePointsDialog.dismiss();
            } catch (Exception e) {

            }
        }, 2000);
    }

    /**
     * Shows the question and score areas and hides the spinner and error view.
     */
    private void showQuestionView() {
        mainLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        scoreView.setVisibility(View.VISIBLE);
    }

    /**
     * A tap after time ran out ends the session.
     */
    @Override
    public void onAnswerSelected(AnswerDetails details) {
        if (timeUp) {
            finishSession();
            return;
        }
        // Marks the pause point and stops the clock while the answer is sent; the reply's
        // applyScore restarts it.
        lastElapsed = elapsedSeconds;
        if (countDownTimer != null)
            countDownTimer.cancel();
        // Time taken is the tick count since the last applied score.
        details.setTimeTaken(elapsedSeconds);
        String t = elapsedSeconds + "";
        if (answerRecord.getAnswer() == null)
            answerRecord.setAnswer(details);
        quizRepo.saveAnswer(listId, details, listType);

    }

    /**
     * The outcome is shown later by onReportImage when its MessageResult arrives.
     */
    @Override
    public void reportImage(String link) {
        quizRepo.reportImage(link);
    }

    /**
     * Question fragments read the reply from the "key_data" entry.
     */
    private Bundle buildArgs(QuizzResponse quizzResponse) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_data", quizzResponse);
        return bundle;
    }

    /**
     * Shows only the spinner, used while the vocab list is being fetched.
     */
    private void showLoadingView() {
        errorView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
    }

    /**
     * Counts stored records whose result is correct; a null list gives 0, and each record needs a
     * result, which recordAnswer sets before saving.
     */
    public static int countLearned(ArrayList<AnswerRecord> answerRecords) {
        int count = 0;
        if (answerRecords == null) return 0;
        for (AnswerRecord record : answerRecords) {
            if (record.getResult().isCorrect())
                count++;
        }
        return count;
    }

    /**
     * After more than 10 questions the day's result is shown; otherwise non-premium users get a
     * rewarded ad prepared and the recharge popup, and premium users see an error.
     */
    private void handleLimitReached() {
        pauseTimer();
        if (isDestroyed() || isFinishing()) return;
        if (questionCount > 10) {
            String msg = "Today’s quiz questions limit is over! \n " + countLearned(settings2.getQuizzRecords(listId)) + " words learned";
            showResultDialog(msg);
        } else {
            if (!settings2.isPremiumUser()) {
                RewardedAdManager.create(this);
                RechargeDialog.showLimitPopup(getSupportFragmentManager(), result -> onLimitDialog(result));
            }
            else showError("Maximum play limit reached!");
        }
    }

    /**
     * Without a network nothing is requested; with one, a passed vocab starts the quiz at once,
     * otherwise the list is fetched first.
     */
    private void readIntent(Intent intent) {
        listId = intent.getStringExtra("list_id");
        vocab = (Vocab) intent.getSerializableExtra("vocab");
        if (AppUtils.isNetworkAvailable(this)) {
            if (vocab != null)
                startQuiz();
            else
                loadVocabList(listId);
        } else {
            showError(getString(R.string.no_internet));
        }
    }

    /**
     * The word count is included only when more than one question was received.
     */
    private void showQuizComplete() {
        if (questionCount > 1) {
            String msg = "Quiz Complete! " + countLearned(settings2.getQuizzRecords(listId)) + " words learned";
            showResultDialog(msg);
        } else {
            String msg = "Quiz Complete!\n";
            showResultDialog(msg);
        }
    }

    /**
     * Both buttons dismiss the dialog and go back.
     */
    private void showQuizNotPossible(String msg) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this, R.style.AlertStyle);
        builder.setTitle("Quiz Not Possible");
        builder.setMessage(msg);
        builder.setNegativeButton("Cancel", (dialog, which) -> onDialogCancel(dialog, which));
        builder.setPositiveButton("Play More", (dialog, which) -> onPlayMoreDialog(dialog, which));
        builder.show();
    }

    /**
     * The result is handled by onSettingsDialog.
     */
    private void showPlayLimitDialog() {
        playLimitDialog = PlayLimitDialog.newInstance(getSupportFragmentManager(), result -> onSettingsDialog(result), listId);
    }

    /**
     * Setting the flag first makes the repeated onBackPressed skip the ad and leave.
     */
    private void onExitConfirmed(Boolean aBoolean) {
        if (aBoolean) {
            exitConfirmed = true;
            onBackPressed();
        }
    }

    /**
     * Non-premium users get a rewarded ad dialog whose result goes to onExtendDialog; premium
     * users see the max timeout message.
     */
    private void showExtendTimeDialog() {
        if (!PrefsManager.getInstance(this).isPremiumUser()) {
            extendTimeDialog = RewardedAdDialogFragment.newInstance(getSupportFragmentManager(), result -> onExtendDialog(result));
        } else {
            showError(getString(R.string.max_timeout));
        }
    }

    /**
     * Offers the quiz types of the current vocab; the pick goes to onGameTypeSelected.
     */
    private void showGameMenu() {
        new ModeSelectSheet(type -> onGameTypeSelected(type), vocab.getQuizTypes()).show(getSupportFragmentManager(), null);
    }

    /**
     * false exits without the ad; true charges 30 seconds and restarts, e.g. timeLeft 120 becomes
     * 90 and the next pause comes 30 ticks after this point.
     */
    private void onTimeoutResult(Boolean result) {
        pausePopupShowing = false;
        if (!result) {
            exitConfirmed = true;
            onBackPressed();
        } else {
            lastElapsed = elapsedSeconds;
            score.setTimeLeft(score.getTimeLeft() - 30L);
            startCountdown();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    /**
     * Non-premium users who received 10 or more questions see an interstitial first, whose result
     * returns through onExitConfirmed.
     */
    @Override
    public void onBackPressed() {
        if (!exitConfirmed && !settings2.isPremiumUser() && questionCount >= 10) {
            AdUtils.showInterstitialAd(this, true, result -> onExitConfirmed(result));
        } else super.onBackPressed();

    }

    /**
     * Any result moves on to the play dialog and closes this popup two seconds later.
     */
    private void showRewardDialog() {
        rewardDialog = SocialPopup.newInstance(getSupportFragmentManager(), result -> onRewardDialog(result));
    }

    private void openSummary() {
        Intent intent = new Intent(this, SummaryActivity.class);
        intent.putExtra("list_id", listId);
        startActivity(intent);

    }

    /**
     * Persists the timeout so a restart before the reset time comes straight back here through
     * startQuiz; stored records lead to the result dialog, otherwise non-premium users are offered
     * more time and premium users get a toast.
     */
    private synchronized void finishSession() {
        settings2.setQuizzTimeout(true);
        pauseTimer();
        if (!isDestroyed() && !isFinishing()) {
            String msg = "Today's Session Complete!\n "+ countLearned(settings2.getQuizzRecords(listId)) + " words learned";
            if (settings2.getQuizzRecords(listId) != null && settings2.getQuizzRecords(listId).size() > 0)
                showResultDialog(msg);
            else if (!settings2.isPremiumUser()) {
                ExtendTimePopup.show(getSupportFragmentManager(), result -> onSessionDialog(result));
            }
            else Toast.makeText(getApplicationContext(), "Maximum play time reached!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A positive choice starts the reward chain unless a completed quiz had at most one question;
     * every other case clears this list's stored records and closes the activity.
     */
    private void onResultDialog(Boolean aBoolean) {
        if (aBoolean && (!quizComplete || questionCount > 1)) {
            showRewardDialog();
            dismissAfterDelay(resultDialog);
        } else {
            settings2.saveQuizzRecords(null, listId);
            finish();
        }
    }

    /**
     * Only for non-premium users; the popup is given the current score and completion state.
     */
    private void showConfirmDialog() {
        if (!settings2.isPremiumUser()) {
            confirmDialog = WatchAdPopup.newInstance(getSupportFragmentManager(), result -> onConfirmDialog(result), score, quizComplete);
        }
    }

    /**
     * A zero timeLeft starts no timer, so timeUp then never comes from the clock; any earlier
     * timer is cancelled so only one ticks.
     */
    private void startCountdown() {
        if (score.getTimeLeft() == 0)
            return;
        if (countDownTimer != null)
            countDownTimer.cancel();
        countDownTimer = new CountDownTimer(score.getTimeLeft() * 1000L, 1000L) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick adds one second to the count used by pauseTimer and the answer's time
                // taken.
                elapsedSeconds++;
                timerText.setText(AppUtils.formatDuration(millisUntilFinished / 1000) + "");
                // Pause every 30 seconds while more than 30 seconds remain.
                if (elapsedSeconds >= lastElapsed + 30 && millisUntilFinished > 30000L)
                    showTimeoutDialog();
            }

            @Override
            public void onFinish() {
                timeUp = true;
                String t = "timeout" + timeUp;

            }
        }.start();
    }

    /**
     * true closes the activity, false offers more time.
     */
    private void onLimitDialog(Boolean aBoolean) {
        if (aBoolean) finish();
        else showExtendTimeDialog();
    }

    /**
     * Returning false leaves every key event to the dialog's default handling.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Flips the persisted setting and relabels the menu item; it takes effect at the next
     * onAnswerFinished.
     */
    private void toggleMeaning() {
        settings2.setQuizzShowMeaning(!settings2.isQuizzShowMeaning());
        if (settings2.isQuizzShowMeaning())
            meaningItem.setTitle("Hide Meaning");
        else meaningItem.setTitle("Show Meaning");
    }

    /**
     * Also persists the score's reset time; the text then moves in steps of up to 5 every
     * millisecond, e.g. 100 to 115 shows 105, 110, 115 and stops.
     */
    @SuppressLint("SetTextI18n")
    private void animateScore() {
        final long finalScore = score.getTotalScore();
        scoreText.setText(displayedScore + "");
        settings2.setQuizzTimeReset(score.getTimeReset());
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                scoreText.setText(displayedScore + "");
                if (displayedScore != finalScore) {
                    displayedScore += Math.max(-5L, Math.min(5L, finalScore - displayedScore));
                    handler.postDelayed(this, 1);
                }
            }
        }, 1);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
    }

    /**
     * Dismisses the dialog and goes back as if the user pressed back.
     */
    private void onDialogCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
        onBackPressed();
    }

    /**
     * Flips the persisted sound setting and relabels the menu item to match.
     */
    private void toggleSound() {
        settings2.setSoundEnabled(!settings2.isSoundEnabled());
        if (settings2.isSoundEnabled()) soundItem.setTitle("Disable Sound");
        else
            soundItem.setTitle("Enable Sound");
    }

    /**
     * Hides the spinner, question and score areas and shows the message in the error view.
     */
    private void showError(String error) {
        progressBar.setVisibility(View.GONE);
        mainLayout.setVisibility(View.GONE);
        scoreView.setVisibility(View.GONE);
        messageText.setText(error);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Injection, view lookups and settings2 must all come before readIntent, because starting the
     * quiz uses the repositories, the views and the preferences.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quizz_vocab);
        ((PelravoApplication) getApplicationContext()).getVocabularyComponent().injectQuizz(this);
        setupToolbar();
        progressBar = findViewById(R.id.progress_bar);
        messageText = findViewById(R.id.tv_message);
        mainLayout = findViewById(R.id.layout_main);
        errorView = findViewById(R.id.view_error);
        scoreView = findViewById(R.id.view_score);
        streakProgress = findViewById(R.id.progress_streak);
        streakText = findViewById(R.id.tv_streak);
        timerText = findViewById(R.id.tv1);
        scoreText = findViewById(R.id.tv2);
        settings2 = PrefsManager.getInstance(this);
        readIntent(getIntent());

    }

    private void onPlayMoreDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
        onBackPressed();

    }

    /**
     * soundItem and meaningItem are kept for the toggle methods, and their titles start from the
     * persisted settings.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.vocab_quiz, menu);
        menu.findItem(R.id.mode);
        soundItem = menu.findItem(R.id.sound);
        meaningItem = menu.findItem(R.id.meaning);
        if (settings2.isSoundEnabled()) soundItem.setTitle("Disable Sound");
        else soundItem.setTitle("Enable Sound");
        if (settings2.isQuizzShowMeaning())
            meaningItem.setTitle("Hide Meaning");
        else meaningItem.setTitle("Show Meaning");
        return true;
    }

    /**
     * Premium users leave; non-premium users who accept get the continue dialog; the limit dialog
     * closes two seconds later either way.
     */
    private void onSettingsDialog(Boolean aBoolean) {
        if (settings2.isPremiumUser())
            finish();
        else if (aBoolean)
            showContinueDialog();
        dismissAfterDelay(playLimitDialog);

    }

    /**
     * Accepting asks the server for more time, answered in onExtendTime; declining simply requests
     * the next question.
     */
    private void onExtendDialog(Boolean active) {
        if (active) quizRepo.extendLimit();
        else retryQuestion();
        extendTimeDialog.dismiss();
    }

    /**
     * A null pick is ignored; otherwise mode is derived from the selection by AppUtils.getTypeGroup
     * before the next question is requested.
     */
    private void onGameTypeSelected(Integer selection) {
        if (selection != null) {
            this.selection = selection;
            this.mode = AppUtils.getTypeGroup(this.selection);
            retryQuestion();
        }
    }

    /**
     * Any result moves on to the play dialog.
     */
    private void onRewardDialog(Boolean aBoolean) {
        showPlayDialog();
        dismissAfterDelay(rewardDialog);
    }

    /**
     * true closes the activity, false offers more time.
     */
    private void onSessionDialog(Boolean aBoolean) {
        if (aBoolean) finish();
        else showExtendTimeDialog();
    }

    /**
     * Accepting exits without the interstitial; declining offers more time; the popup closes
     * either way.
     */
    private void onConfirmDialog(Boolean active) {
        if (active) {
            exitConfirmed = true;
            onBackPressed();
        } else showExtendTimeDialog();
        confirmDialog.dismiss();
    }

    /**
     * Meaning and sound fall through to the superclass after toggling, while the other handled
     * items return true.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.summary:
                openSummary();
                return true;
            case R.id.choice:
                mode = 1;
                retryQuestion();
                return true;
            case R.id.text:
                mode = 2;
                retryQuestion();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.game:
                showGameMenu();
                return true;
            case R.id.leaderboard:
                openLeaderboard();
                return true;
            case R.id.meaning:
                toggleMeaning();
                break;
            case R.id.sound:
                toggleSound();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Folds the used seconds into timeLeft so time does not run while the screen is away.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pauseTimer();
    }

    /**
     * Restarts the clock from the reduced timeLeft, unless the pause popup is still open.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!pausePopupShowing)
            startCountdown();
    }

    /**
     * Events are delivered only between onStart and onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Picks the fragment by question mode (1, 2 or 3) and type; mode 2 type 6 shows an error and
     * asks for another question, and an unmatched pair keeps the previous fragment.
     */
    private void showQuestionFragment(QuizzResponse response) {
        if (response.getQues().getMode() == 1) {
            switch (response.getQues().getType()) {
                case 3:
                    currentFragment = MultipleChoiceFragment.newInstance(buildArgs(response));
                    break;
                case 4:
                    currentFragment = PictureQuizFragment.newInstance(buildArgs(response));
                    break;
                case 1:
                case 2:
                case 5:
                case 6:
                case 7:
                    currentFragment = AntonymSynonymQuizFragment.newInstance(buildArgs(response));
                    break;
            }
        } else if (response.getQues().getMode() == 2) {
            switch (response.getQues().getType()) {
                case 1:
                case 2:
                case 5:
                case 7:
                    currentFragment = ReverseQuestionFragment.newInstance(buildArgs(response));
                    break;
                case 3:
                    currentFragment = SpellingBeeFragment.newInstance(buildArgs(response));
                    break;
                case 4:
                    currentFragment = PictureTextVocabFragment.newInstance(buildArgs(response));
                    break;
                case 6:
                    showError("Not compatible");
                    retryQuestion();
                    break;
            }
        } else if (response.getQues().getMode() == 3) {
            if (response.getQues().getType() == 3) {
                currentFragment = SpellingBeeFragment.newInstance(buildArgs(response));
            } else {
                showError("Invalid mode and type.");
            }
        }

        showCurrentFragment();
    }

    /**
     * lastAnswer is set before the fragment sees the reply so onAnswerFinished can pass it on; a
     * failure with count 403 is dropped without a message.
     */
    @Subscribe
    public void onAnswer(AnswerResult result2) {
        if (result2.isSuccess()) {
            lastAnswer = result2.getResponse();
            recordAnswer(result2.getResponse());
            applyScore(result2.getResponse().getScore());
            playFeedbackSound(result2.getResponse());
            currentFragment.onAnswerReceived(result2.getResponse());
        } else if (result2.getCount() != 403)
            showError(result2.getMessage());
    }

    /**
     * A successful reply shows the question view before handleQuestion branches on its status.
     */
    @Subscribe
    public void onReceiveQuestion(QuizzResult result) {
        if (result.isSuccess()) {
            showQuestionView();
            handleQuestion(result.getResponse());
        } else
            showError(result.getMessage());
    }

    /**
     * Reports the outcome of reportImage in an info dialog.
     */
    @Subscribe
    public void onReportImage(MessageResult result) {
        AppUtils.showInfoDialog(this, result.getMessage(), getString(R.string.report_image), result.isSuccess());
    }

    /**
     * Clearing timeUp makes retryQuestion fetch a question instead of ending the session.
     */
    @Subscribe
    public void onExtendTime(MessageStatus status) {
        if (status.isSuccess()) {
            timeUp = false;
            retryQuestion();
        } else showError(status.getMessage());
    }

    /**
     * Uses the first list in the reply; an empty or missing list, or an inactive event, shows an
     * error.
     */
    @Subscribe
    public void onListInfo(ListDataEvent dataEvent) {
        if (dataEvent.isActive()) {
            ArrayList<Vocab> vocabs = dataEvent.getUser().getLists();
            if (vocabs != null && vocabs.size() >= 1) {
                vocab = vocabs.get(0);
                startQuiz();
            } else
                showError(getString(R.string.quiz_missing));
        } else
            showError(dataEvent.getName());
    }

    /**
     * Forwards active and listId to quizRepo.sendLike.
     */
    public void sendLike(boolean liked) {
        quizRepo.sendLike(liked, listId);
    }
}
