/*
 * Shows a picture question, loading the image at the question's URL with Glide into an image view,
 * with four option views carrying the choices. A pick goes to the host QuizListener via
 * onAnswerSelected and the verdict returns through onAnswerReceived. A correct verdict, or any
 * pick once attemptsLeft reaches zero, is coloured and followed 2200 ms later by onAnswerFinished.
 * A report button appears only after the image loads; once the user confirms, it passes the image
 * URL to the host's reportImage. onCreate reads the QuizzResponse from the "key_data" argument,
 * and views are bound later in onViewCreated.
 */
package com.pelravo.android.vocabularyquizz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelravo.android.GlideUtils;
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

public class PictureQuizFragment extends BaseQuizFragment implements View.OnClickListener {
    private TextView loadErrorText;
    private TextView reportButton;
    private ProgressBar imageLoading;
    private View answeredView;
    private ProgressBar fetchProgress;
    /**
     * Custom text for the report dialog; when null, the dialog uses the report_image_message
     * string.
     */
    private String reportMessage;
    /**
     * Wrong verdicts from the host count this down, and at zero onOptionChosen marks the next pick
     * correct locally instead of sending it. From 3, the fourth pick after three wrong verdicts
     * takes that path.
     */
    private int attemptsLeft = 3;
    private Runnable nextQuestionTask;
    private QuizListener listener;
    private int correctCount;
    private int questionIndex;
    private List<String> options;
    private Handler handler;
    /**
     * Index of the latest pick into the question's options. bindViews resets it to -1, and
     * onOptionChosen must set a valid index before advanceQuestion builds the final answer from
     * it.
     */
    private int selectedIndex = 0;
    private long startTime;
    private View scrollView;
    private View pronunciationView;
    private TextView errorMessage;
    private TextView skipButton;
    private ImageView pictureView;
    private TextView signInText;

    public static PictureQuizFragment newInstance(Bundle args) {
        PictureQuizFragment fragment = new PictureQuizFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Correct verdicts add to correctCount and schedule the advance. Wrong ones restore the
     * options for another try and spend an attempt. The chosen view is coloured in both cases.
     */
    private void handleAnswer(AnswerResponse answerResponse) {
        if (answerResponse.getResult().isCorrect()) {
            correctCount++;
            getString(R.string.correct_answer);
        } else {
            restoreOptions();
            attemptsLeft--;
            getString(R.string.wrong_answer);
        }
        AdUtils.setAnswerBackground(answerResponse.getResult().isCorrect(), answeredView);
        if (answerResponse.getResult().isCorrect()) {
            scheduleNextQuestion();
        }
    }

    private List<String> buildOptions() {
        options = new ArrayList<>();
        options.addAll(question.getOptions());
        return options;
    }

    /**
     * Scales size/2 into dip-based pixels and then divides by the density, so the two cancel and
     * the result is about half the input. For example, 300 at density 2 gives 150 dip, which is
     * 300 px, and then 150. Integer division makes 301 give 150 as well, and zero or negative
     * sizes give 0.
     */
    private int pxToDp(int size) {
        if (size > 0) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            float dp = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, size / 2,
                    getResources().getDisplayMetrics()
            );
            return (int) (dp / metrics.density);
        }
        return 0;
    }

    private AnswerDetails buildAnswerDetails(int selectedIndex) {
        long nowUtc = AppUtils.getUtcTimeMillis();
        // Whole seconds since startTime; for example 4200 ms elapsed gives 4.
        int elapsedSeconds = (int) (nowUtc - startTime) / 1000;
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
        // The picture quiz does not reveal the answer text, so that view is hidden once bound.
        answerView.setVisibility(View.GONE);

        pictureView = view.findViewById(R.id.iv_picture);
        reportButton = view.findViewById(R.id.report);
        loadErrorText = view.findViewById(R.id.tv_error_load_image);
        imageLoading = view.findViewById(R.id.image_loading_pb);
        signInText = view.findViewById(R.id.tv_sign_in);
        optionA = view.findViewById(R.id.option_a);
        optionB = view.findViewById(R.id.option_b);
        optionC = view.findViewById(R.id.option_c);
        optionD = view.findViewById(R.id.option_d);
        pronunciationView = view.findViewById(R.id.view_pronun);

        TextView totalQuestionView = view.findViewById(R.id.tv_total_question);
        TextView scoreView = view.findViewById(R.id.tv_score);

        skipButton = view.findViewById(R.id.skip);
        errorMessage = view.findViewById(R.id.error_message);
        fetchProgress = view.findViewById(R.id.quiz_fetch_progress);

        // No option is chosen when the views are first bound.
        setSelectedOption(-1);
    }

    /**
     * Records which option is chosen; -1 means none yet.
     */
    private void setSelectedOption(int index) {
        selectedIndex = index;
    }

    private void advanceQuestion() {
        questionIndex++;
        restoreOptions();
        listener.onAnswerFinished(buildAnswerDetails(selectedIndex));
    }

    /**
     * Called by the confirm dialog; only a confirmed dialog sends the picture URL to the host.
     */
    private void onReportConfirmed(Boolean confirmed) {
        if (confirmed) {
            listener.reportImage(question.getUrl());
        }
    }

    private void scheduleNextQuestion() {
        // The 2200 ms pause keeps the coloured answer visible before moving on. Each call makes a
        // new Handler on the calling thread's looper and replaces nextQuestionTask, so
        // onDestroyView cancels only the latest task.
        handler = new Handler();
        nextQuestionTask = () -> advanceQuestion();
        handler.postDelayed(nextQuestionTask, 2200L);
    }

    private void showReportDialog() {
        String message = reportMessage == null
                ? getString(R.string.report_image_message)
                : reportMessage;
        AdUtils.showConfirmDialog(getContext(),
                getString(R.string.report_image),
                message,
                getString(R.string.ok),
                this::onReportConfirmed
        );
    }

    private void setListeners() {
        optionA.setOnClickListener(this);
        optionB.setOnClickListener(this);
        optionC.setOnClickListener(this);
        optionD.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        signInText.setOnClickListener(this);
        pronunciationView.setOnClickListener(this);
        // The picture uses a method reference to onClick, so its taps go through the same id
        // switch as the other views.
        pictureView.setOnClickListener(this::onClick);
    }

    private void showQuestion() {
        fetchProgress.setVisibility(View.GONE);
        if (response != null) {
            scrollView.setVisibility(View.VISIBLE);
            // Logs an analytics event each time a question is shown, including after a sign-in
            // result.
            AppUtils.logAnalyticsEvent(getContext(), getString(R.string.picture_guess_event), getString(R.string.New));
            response.getTime();
            startTime = AppUtils.getUtcTimeMillis();
            startQuestion();
        }
    }

    private void startQuestion() {
        startTime = AppUtils.getUtcTimeMillis();
        options = buildOptions();
        bindQuestionView();
    }

    private void loadImage() {
        // The spinner stays visible until Glide calls one of the listener methods below.
        imageLoading.setVisibility(View.VISIBLE);
        GlideUtils.getFragmentRequestManager(this).load(question.getUrl())
                .fitCenter()
                .listener(new RequestListener<Drawable>() {
                    // Restarts the whole load, which shows the spinner again; the clicked view is
                    // not used.
                    private void retry(View error) {
                        loadImage();
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        imageLoading.setVisibility(View.GONE);
                        loadErrorText.setVisibility(View.VISIBLE);
                        // The error text becomes a retry control, and the report button is hidden
                        // because no image is shown. Returning false lets Glide carry on with its
                        // normal failure handling.
                        loadErrorText.setOnClickListener(error -> retry(error));
                        reportButton.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                        imageLoading.setVisibility(View.GONE);
                        if (loadErrorText.getVisibility() == View.VISIBLE) {
                            loadErrorText.setVisibility(View.GONE);
                        }
                        reportButton.setVisibility(View.VISIBLE);
                        // Compares the view's size with the drawable's intrinsic size, and the
                        // margins below come from the differences through pxToDp. For example, a
                        // 600-px wide view with a 400-px wide image gives a right margin of
                        // pxToDp(200), which is about 100.
                        int width = pictureView.getWidth();
                        int imageWidth = resource.getIntrinsicWidth();
                        int height = pictureView.getHeight();
                        int imageHeight = resource.getIntrinsicHeight();
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) reportButton.getLayoutParams();
                        lp.setMargins(0, 0, pxToDp(width - imageWidth), pxToDp(height - imageHeight));
                        // Returning false lets Glide put the drawable into pictureView.
                        return false;
                    }
                }).into(pictureView);
    }

    private void onSkip() {
        AudioPlayer.playEffect(getContext(), "tap");
        // Hiding the skip button stops a second tap before the host moves on.
        skipButton.setVisibility(View.GONE);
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

        answeredView = optionView;
        // After the attempts run out, the pick is coloured as correct and the quiz advances
        // without asking the host.
        if (attemptsLeft == 0) {
            AudioPlayer.playEffect(getContext(), "correct");
            AdUtils.setAnswerBackground(true, answeredView);
            scheduleNextQuestion();
        } else {
            // The host checks this pick and replies through onAnswerReceived.
            listener.onAnswerSelected(buildAnswerDetails(index));
        }
    }

    private void bindQuestionView() {
        // The image load and the option texts start together; the options do not wait for the
        // image.
        loadImage();
        AdUtils.setOptionTexts(getContext(), optionA, optionB, optionC, optionD, options, question.getAltOptions());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request code 1 hides the error and sign-in prompts and shows the
        // question again, which reloads the image and logs the event once more.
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
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout; binding, listeners and the first question happen in
        // onViewCreated.
        return inflater.inflate(R.layout.fragment_picture_vocab, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a pending advance so it cannot reach the listener or the views after the view is
        // destroyed.
        if (handler != null && nextQuestionTask != null) {
            handler.removeCallbacks(nextQuestionTask);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // The base class's handler runs first; this switch covers only the non-option views.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_picture:
                // The pronunciation panel opens only for questions with extra content or audio,
                // and tapping the panel hides it again.
                if (question.isHasExtra() || question.isHasAudio()) {
                    pronunciationView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.report:
                showReportDialog();
                break;
            case R.id.skip:
                onSkip();
                break;
            case R.id.tv_sign_in:
                AppUtils.openRegistrationForResult(this);
                break;
            case R.id.view_pronun:
                pronunciationView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setListeners and showQuestion, which both use the bound views.
        bindViews(view);
        setListeners();
        showQuestion();
    }

    @Override
    public void refresh() {
    }
}
