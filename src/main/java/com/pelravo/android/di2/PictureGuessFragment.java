/*
 * Runs a picture-guessing quiz: it requests a question set from the injected presenter, shows one
 * picture at a time with four answer buttons, and hands every recorded answer to a result screen
 * at the end. The set arrives asynchronously through the EventBus handler
 * getPictureQueSetEventResult, which is subscribed only between onStart and onStop. answeredCount
 * is both the progress counter and the index into questions, and currentQuestion, options and
 * questionStartTime describe the question on screen. A chosen answer is shown for 1200 ms before a
 * Handler advances, while a skip advances at once. After the last question, showResult swaps in
 * QuizResultFragment.
 */
package com.pelravo.android.di2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelravo.android.GlideUtils;
import com.pelravo.android.RefreshableFragment;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.di.event.PictureGuessState;
import com.pelravo.android.pictureguess.model.PictureAnswerResult;
import com.pelravo.android.pictureguess.model.PictureGuessResponse;
import com.pelravo.android.pictureguess.model.PictureGuessStatus;
import com.pelravo.android.pictureguess.model.PictureQuestion;
import com.pelravo.android.pictureguess.model.ReportImage;
import com.pelravo.android.quiz.QuizResultFragment;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.NetworkState;
import com.pelravo.android.vocabularyquizz.OptionButton;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class PictureGuessFragment extends RefreshableFragment implements View.OnClickListener {
    /**
     * Labels for the four buttons in order A to D; onOptionSelected compares the index of the
     * correct word here with the tapped button's index.
     */
    private List<String> options;
    private TextView totalQuestionView;
    private TextView scoreView;
    private TextView errorMessageView;
    private TextView correctAnswerView;
    private TextView skipButton;

    private OptionButton optionA, optionB, optionC, optionD;
    private TextView reportView;
    private TextView signInView;
    private TextView errorLoadImageView;

    private PictureQuestion currentQuestion;
    /**
     * Counts answered plus skipped questions and is also the index of the next entry in questions;
     * an answer raises it only when the delayed reset runs, while a skip raises it at once.
     */
    private int answeredCount;
    /**
     * Copied from the response and passed unchanged into PictureAnswerResult, as is
     * questionGenerationTime.
     */
    private int level;
    private int correctCount;
    private List<PictureQuestion> questions;
    private ImageView pictureView;
    private int questionGenerationTime;
    private Handler handler;
    /**
     * The pending advance posted by scheduleReset, kept so onDestroy can cancel it.
     */
    private Runnable resetRunnable;
    private ScrollView scrollView;
    /**
     * Report dialog text sent by the server; when it is null, showReportDialog uses the default
     * string.
     */
    private String reportMessage;
    /**
     * UTC millis when the current question was shown; createAnswer subtracts it to get the seconds
     * spent.
     */
    private long questionStartTime;
    /**
     * One entry per answered or skipped question, in the order they were shown; the whole list
     * goes to the result screen.
     */
    private final List<PictureQuestion> answers = new ArrayList<>();
    private ProgressBar imageLoadingBar;
    private ProgressBar fetchProgressBar;

    /**
     * Package-private so PictureGuessFragment_MembersInjector can assign it directly; set in
     * onCreate.
     */
    @Inject
    PictureGuessRepository presenter;

    /**
     * Reloads the current picture when connectivity returns, so an image that failed while offline
     * gets another try. Registered in onResume and unregistered in onPause, so it lives only between those
     * two callbacks.
     */
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkState.updateState(context);
            if(NetworkState.isConnected()) {
                loadImage();
            }
        }
    };

    /**
     * Must run before setListeners and fetchQuestions, which use these fields; correctAnswerView
     * starts INVISIBLE rather than GONE, so it keeps its space and the layout does not jump when
     * feedback appears.
     */
    private void bindViews(View view) {
        scrollView = view.findViewById(R.id.scroll_view);
        TextView headerView = view.findViewById(R.id.answer);
        headerView.setVisibility(View.GONE);
        pictureView = view.findViewById(R.id.iv_picture);
        reportView = view.findViewById(R.id.report);
        errorLoadImageView = view.findViewById(R.id.tv_error_load_image);
        imageLoadingBar = view.findViewById(R.id.image_loading_pb);
        signInView = view.findViewById(R.id.tv_sign_in);
        optionA = view.findViewById(R.id.option_a);
        optionB = view.findViewById(R.id.option_b);
        optionC = view.findViewById(R.id.option_c);
        optionD = view.findViewById(R.id.option_d);
        totalQuestionView = view.findViewById(R.id.tv_total_question);
        scoreView = view.findViewById(R.id.tv_score);
        skipButton = view.findViewById(R.id.skip);
        errorMessageView = view.findViewById(R.id.error_message);
        correctAnswerView = view.findViewById(R.id.correct_answer);
        correctAnswerView.setVisibility(View.INVISIBLE);
        fetchProgressBar = view.findViewById(R.id.quiz_fetch_progress);
    }

    private void setListeners() {
        optionA.setOnClickListener(this);
        optionB.setOnClickListener(this);
        optionC.setOnClickListener(this);
        optionD.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        reportView.setOnClickListener(this);
        signInView.setOnClickListener(this);
    }

    private void loadAds(FrameLayout adsContainer) {
        AdUtils.showBannerAd(getActivity(), adsContainer,true, adView -> {
        });
    }

    /**
     * Views are bound and listeners set before the fetch starts, because the response handler
     * writes into these views.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setListeners();
        loadAds(view.findViewById(R.id.ads_container));
        fetchQuestions();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * presenter is injected here, before onViewCreated runs, so fetchQuestions can use it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PelravoApplication) getActivity().getApplicationContext()).getHistoryComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_picture_guess, container, false);
    }

    @Override
    public void refresh() {

    }

    /**
     * Cancels a pending reset so resetOptionState, which calls getContext().getTheme() and touches
     * views, cannot run after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            if (resetRunnable != null) {
                handler.removeCallbacks(resetRunnable);
            }
        }
    }

    /**
     * With a network, the request goes to the presenter, and its outcome is handled by the
     * PictureGuessState subscriber; offline, the progress bar and content are hidden and a
     * connection message is shown instead.
     */
    private void fetchQuestions() {
        if (presenter.isNetworkAvailable()) {
            presenter.fetchQuestionSet();
        } else {
            fetchProgressBar.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            showError(getString(R.string.check_internet_connection));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public static PictureGuessFragment newInstance() {
        return new PictureGuessFragment();
    }

    /**
     * Copies the distractors and inserts the correct word at a random index from 0 to 3; for
     * distractors [x, y, z] and index 1 the result is [x, word, y, z]. List.add throws if the
     * index is past the end, so fewer than three distractors can fail, and this also overwrites
     * the options field.
     */
    private List<String> buildOptions(PictureQuestion picQ) {
        Random random = new Random();
        int randomIdx = random.nextInt(4);
        options = new ArrayList<>();
        options.addAll(picQ.getOptions());
        options.add(randomIdx, picQ.getWord());
        return options;
    }

    /**
     * Halves w with integer division, converts that dp value to pixels (times density), then
     * divides by density again, so the net result is about w / 2; for w = 301 that gives 150. Zero
     * or negative input returns 0.
     */
    private int toDp(int w) {
        if (w > 0) {
            DisplayMetrics originMetrices = getResources().getDisplayMetrics();
            float w1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, w / 2, getResources().getDisplayMetrics());
            return (int) (w1 / originMetrices.density);
        }
        return 0;
    }

    /**
     * Elapsed time is whole seconds by integer division, and the timestamp is in seconds; a start
     * of 10000 ms and a now of 14750 ms give time 4. Word, image id, wnid, level and URL are
     * copied from currentQuestion, so this must run before the next question replaces it.
     */
    private PictureQuestion createAnswer(String answer, boolean isCorrect) {
        long now = AppUtils.getUtcTimeMillis();
        int diff = (int) (now - questionStartTime);
        int time = diff / 1000;
        PictureQuestion ans = new PictureQuestion(answer, now / 1000, time, isCorrect);
        ans.setWord(currentQuestion.getWord());
        ans.setImageId(currentQuestion.getImageId());
        ans.setWnid(currentQuestion.getWnid());
        ans.setWordLvl(currentQuestion.getWordLvl());
        ans.setUrl(currentQuestion.getUrl());
        return ans;
    }

    /**
     * Only VISIBLE views change to GONE; INVISIBLE views are left as they are.
     */
    private void hideIfVisible(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Buttons are disabled first so a second tap cannot record another answer during the 1200 ms
     * feedback delay. If the correct word was inserted at index 2, only option_c (index 2) counts
     * as correct.
     */
    private void onOptionSelected(final View view, int optionIdx) {
        setOptionsEnabled(false);
        boolean isCorrect;
        String correctAns;
        int resColor;
        int idx = options.indexOf(currentQuestion.getWord());
        if (idx == optionIdx) {
            correctCount++;
            correctAns = getString(R.string.correct_answer);
            resColor = R.drawable.trans_correct_ans;
            isCorrect = true;
        } else {
            correctAns = getString(R.string.correct_ans_is) + " " + currentQuestion.getWord();
            resColor = R.drawable.trans_wrong_ans;
            isCorrect = false;
        }
        correctAnswerView.setText(correctAns);
        view.setBackgroundResource(resColor);
        AdUtils.setAnswerBackground(isCorrect, view);
        correctAnswerView.setVisibility(View.VISIBLE);
        // The recorded answer is the tapped button's own text, not the entry in options.
        String ans = ((TextView) view).getText().toString();
        PictureQuestion answerItem = createAnswer(ans, isCorrect);
        answers.add(answerItem);
        scheduleReset(view);
    }

    /**
     * Sends the score, level, generation time, last update and every recorded answer to the result
     * screen, which replaces this fragment in content_frame. This is skipped once the fragment is
     * detached and getActivity() is null.
     */
    private void showResult() {
        // Blocks skipping once the quiz has finished.
        skipButton.setClickable(false);
        if (getActivity() != null) {
            final long userId = presenter.getUserId();
            PictureAnswerResult result = new PictureAnswerResult(userId, correctCount, level, questionGenerationTime, presenter.getLastUpdate(), answers);
            final FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_frame, QuizResultFragment.newInstance(result, 3, false));
            // Allows the commit even after instance state was saved, for example when the delayed
            // reset fires in the background; the replacement can then be lost if the activity is
            // recreated.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Runs from the delayed runnable; it raises answeredCount, restores the tapped button's theme
     * default background from bg_ans_default, and then moves on.
     */
    private void resetOptionState(View view) {
        answeredCount++;
        updateScore();
        setOptionsEnabled(true);
        correctAnswerView.setVisibility(View.INVISIBLE);
        skipButton.setVisibility(View.VISIBLE);
        view.setBackgroundResource(AdUtils.resolveThemeAttribute(getContext().getTheme(), R.attr.bg_ans_default).resourceId);
        showNextQuestion();
    }

    /**
     * Skip and report are hidden whatever value is passed; resetOptionState shows skip again, and
     * a successful image load shows report again.
     */
    private void setOptionsEnabled(boolean value) {
        optionA.setClickable(value);
        optionB.setClickable(value);
        optionC.setClickable(value);
        optionD.setClickable(value);
        skipButton.setClickable(value);
        skipButton.setVisibility(View.INVISIBLE);
        reportView.setVisibility(View.GONE);
    }

    private void showError(String word) {
        AdUtils.showText(errorMessageView, word);
    }

    private void showReportDialog() {
        AdUtils.showConfirmDialog(getContext(), getString(R.string.report_image), reportMessage == null ? getString(R.string.report_image_message) : reportMessage, getString(R.string.ok), this::onReportConfirmed);
    }

    /**
     * Shows the progress bar; getReportImageEventResult hides it when the report outcome arrives.
     */
    private void onReportConfirmed(Boolean positive) {
        if (positive && currentQuestion != null) {
            fetchProgressBar.setVisibility(View.VISIBLE);
            ReportImage reportImage = new ReportImage(currentQuestion.getImageId(), presenter.getLastUpdate(), presenter.getUserId());
            presenter.reportImage(reportImage);
        }
    }

    /**
     * Does nothing before a question is set, so a connectivity broadcast that comes early is
     * ignored.
     */
    private void loadImage() {
        if (currentQuestion != null) {
            imageLoadingBar.setVisibility(View.VISIBLE);
            GlideUtils.getFragmentRequestManager(this).load(currentQuestion.getUrl()).fitCenter().listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    imageLoadingBar.setVisibility(View.GONE);
                    errorLoadImageView.setVisibility(View.VISIBLE);
                    reportView.setVisibility(View.GONE);
                    // Returning false lets Glide carry on with its normal failure handling for
                    // pictureView.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    imageLoadingBar.setVisibility(View.GONE);
                    if (errorLoadImageView.getVisibility() == View.VISIBLE) {
                        errorLoadImageView.setVisibility(View.GONE);
                    }
                    reportView.setVisibility(View.VISIBLE);
                    int pImageWidth = pictureView.getWidth();
                    int cImageWidth = resource.getIntrinsicWidth();
                    int pImageHeight = pictureView.getHeight();
                    int cImageHeight = resource.getIntrinsicHeight();
                    FrameLayout.LayoutParams imgParams = (FrameLayout.LayoutParams) reportView.getLayoutParams();
                    // Places the report link by half the gap between view and picture size; a
                    // 600-wide view with a 400-wide picture gives a gap of 200 and a right margin
                    // of 100.
                    imgParams.setMargins(0, 0, toDp(pImageWidth - cImageWidth), toDp(pImageHeight - cImageHeight));
                    return false;
                }
            }).into(pictureView);
        }
    }

    /**
     * Records an empty answer marked wrong and advances without a delay; skip is set to GONE,
     * which updateQuestionView checks to show it again.
     */
    private void skipQuestion() {
        skipButton.setVisibility(View.GONE);
        answeredCount++;
        PictureQuestion answerItem = createAnswer("", false);
        answers.add(answerItem);
        updateScore();
        showNextQuestion();
    }

    /**
     * Handler() binds to the calling thread's looper, here the main thread; each call replaces
     * handler and resetRunnable, so onDestroy can cancel only the latest one.
     */
    private void scheduleReset(final View view) {
        handler = new Handler();
        updateScore();
        resetRunnable = () -> resetOptionState(view);
        handler.postDelayed(resetRunnable, 1200);
    }

    /**
     * Shows correct over answered, e.g. 3/5 after three right out of five.
     */
    private void updateScore() {
        final String resultText = getString(R.string.score);
        scoreView.setText(String.format("%s: %s/%s", resultText, correctCount, answeredCount));
    }

    /**
     * The counter is one-based: with answeredCount 2 and ten questions it shows 3/10.
     */
    private void updateQuestionView() {
        if (skipButton.getVisibility() == View.GONE) {
            skipButton.setVisibility(View.VISIBLE);
        }
        loadImage();
        AdUtils.setOptionTexts(getContext(), optionA, optionB, optionC, optionD, options, null);
        final String text = getString(R.string.pictures);
        totalQuestionView.setText(String.format("%s: %s/%s", text, answeredCount + 1, questions.size()));
    }

    /**
     * Once answeredCount reaches questions.size(), the result is shown; a null entry leaves the
     * screen as it is.
     */
    private void showNextQuestion() {
        if (answeredCount < questions.size()) {
            reportView.setVisibility(View.GONE);
            questionStartTime = AppUtils.getUtcTimeMillis();
            PictureQuestion picQ = questions.get(answeredCount);
            currentQuestion = picQ;
            if (currentQuestion != null) {
                options = buildOptions(picQ);
                updateQuestionView();
            }
        } else {
            showResult();
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // The four option buttons pass indexes 0 to 3, which match the order of options; report
        // needs a network, and sign-in opens registration, whose result is handled in
        // onActivityResult.
        switch (v.getId()) {
            case R.id.report:
                if (presenter.isNetworkAvailable()) {
                    showReportDialog();
                } else {
                    AppUtils.showDarkSnackbar(getContext(), getString(R.string.check_internet_connection));
                }
                break;
            case R.id.skip:
                skipQuestion();
                break;

            case R.id.option_a:
                onOptionSelected(v, 0);
                break;
            case R.id.option_b:
                onOptionSelected(v, 1);
                break;
            case R.id.option_c:
                onOptionSelected(v, 2);
                break;
            case R.id.option_d:
                onOptionSelected(v, 3);
                break;
            case R.id.tv_sign_in:
                AppUtils.openRegistrationForResult(this);
                break;
        }
    }

    /**
     * Listens for connectivity changes only while resumed; onPause must unregister the same
     * receiver.
     */
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getContext().registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    public void onStart() {
        super.onStart();
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getContext().unregisterReceiver(networkReceiver);
    }

    /**
     * After a successful sign-in (request code 1), clears the error and the prompt and fetches a
     * new set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                hideIfVisible(errorMessageView);
                hideIfVisible(signInView);
                fetchProgressBar.setVisibility(View.VISIBLE);
                fetchQuestions();
            }
        }
    }

    /**
     * Hides the progress bar; on success it stores questions, and an empty set shows the event's
     * message plus a sign-in prompt when the response uid is 0. A non-empty set logs analytics,
     * stores the response timeId when the user id is 0 and the presenter reports stale, copies
     * level, report message and generation time, and shows the first question.
     */
    @Subscribe
    public void getPictureQueSetEventResult(final PictureGuessState event) {
        fetchProgressBar.setVisibility(View.GONE);
        if (event.isCorrect()) {
            scrollView.setVisibility(View.VISIBLE);
            PictureGuessResponse res = event.getResponse();
            questions = res.getQuestionSet();
            if (questions.size() == 0) {
                scrollView.setVisibility(View.INVISIBLE);
                showError(event.getWord());
                signInView.setVisibility(res.getUid() == 0 ? View.VISIBLE : View.GONE);
            } else {
                AppUtils.logAnalyticsEvent(getContext(), getString(R.string.picture_guess_event), getString(R.string.New));
                if (presenter.getUserId() == 0 && presenter.isStale()) {
                    presenter.setLastUpdate(res.getTimeId());
                }
                level = res.getLevel();
                reportMessage = res.getReportMessage();
                questionGenerationTime = res.getQuestionGenerationTime();
                questionStartTime = AppUtils.getUtcTimeMillis();
                updateScore();
                showNextQuestion();
            }
        } else {
            // On failure, only the message is shown; the scroll view's visibility is left
            // unchanged.
            showError(event.getWord());
        }
    }

    /**
     * Hides the progress bar started in onReportConfirmed, shows the server message with its
     * success flag, and hides the report link.
     */
    @Subscribe
    public void getReportImageEventResult(final PictureGuessStatus event) {
        fetchProgressBar.setVisibility(View.GONE);
        if (event != null) {
            AppUtils.showInfoDialog(getContext(), event.getMessage(), getString(R.string.report_image), event.isSuccess());
            reportView.setVisibility(View.GONE);
        }
    }
}
