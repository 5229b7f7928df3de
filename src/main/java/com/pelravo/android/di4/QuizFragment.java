/*
 * Shows one multiple-choice quiz question, scores a tap on one of four options, and moves on by
 * replacing itself with a fresh instance in the content frame. Questions come from the injected
 * QuizSession queue. onCreateView takes the next one, and if none is queued a spinner shows until
 * an EventBus QuizFetchResult arrives between onStart and onStop. The session outlives each
 * fragment, so the word and flag set when an answer is scored are read back by the next instance's
 * bindQuestion to show the last result when auto-advance is on. Each successful fetch also bumps a
 * stored counter that periodically triggers an interstitial ad for non-premium users.
 */
package com.pelravo.android.di4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.pelravo.android.RefreshableFragment;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.api.model.QuizResult;
import com.pelravo.android.quizgame.result.QuizFetchResult;
import com.pelravo.android.ratings.RatePrompt;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.FontUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.dictionary.konkani.english.R;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;

public class QuizFragment extends RefreshableFragment implements View.OnClickListener {

    private TextView questionView;
    private TextView optionAView;
    private TextView optionBView;
    private TextView optionCView;
    private TextView optionDView;
    private TextView answerView;
    private TextView correctAnswerView;
    private ProgressBar progressBar;
    private LinearLayout questionLayout;
    private TextView errorView;
    private TextView nextButton;

    /**
     * Banner load errors are dropped by the empty callback, so a failed ad leaves the container as
     * inflated.
     */
    private void loadAds(FrameLayout adContainer) {
        AdUtils.showBannerAd(requireActivity(), adContainer, true, errorMessage ->  {});
    }

    @Inject
    QuizSession quizManager;
    @Inject
    SharedPreferences preferences;
    /**
     * Null until the session has a question to hand out; it is replaced only through onCreateView
     * or the first successful event while it is still null.
     */
    private QuizResult currentQuiz;

    public static QuizFragment newInstance() {
        return new QuizFragment();
    }

    /**
     * Loads an interstitial ad, not a rating dialog, for non-premium users whenever the stored
     * quiz_count is a multiple of 25. For example, counts 25, 50 and 75 qualify while 26 does not,
     * and 0 also qualifies before any increment.
     */
    private void showRatePromptIfNeeded() {
        SharedPreferences prefs = requireContext().getSharedPreferences("rate_prompt", Context.MODE_PRIVATE);
        if (!PrefsManager.getInstance(requireContext()).isPremiumUser() && prefs.getInt("quiz_count", 0) % 25 == 0) {
            AdUtils.loadInterstitialAd(requireActivity(), errorMessage -> {}, true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        bindQuestion();
    }

    /**
     * Injection runs right after super.onCreate, so quizManager is set before onCreateOptionsMenu
     * and onCreateView read it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PelravoApplication) requireActivity().getApplicationContext()).getSpeechComponent().inject(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.quiz_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.action_language);
        // The language item is titled with the language the toggle would switch to: in English
        // mode it offers the Indic option, otherwise it offers English.
        if (quizManager.getLanguage().equals("en")) {
            menuItem.setTitle(getResources().getText(R.string.action_indic));
        } else {
            menuItem.setTitle(getResources().getText(R.string.action_english));
        }
        // The checkbox mirrors the session flag, which persists across fragment instances.
        MenuItem menuAutoAdvance = menu.findItem(R.id.action_auto_advance);
        menuAutoAdvance.setChecked(quizManager.isAutoAdvance());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_quiz, container, false);
        optionAView = rootView.findViewById(R.id.option_a);
        optionBView = rootView.findViewById(R.id.option_b);
        optionCView = rootView.findViewById(R.id.option_c);
        optionDView = rootView.findViewById(R.id.option_d);
        nextButton = rootView.findViewById(R.id.next_button);
        // All five views share onClick, which tells them apart by view id.
        nextButton.setOnClickListener(this);
        optionAView.setOnClickListener(this);
        optionBView.setOnClickListener(this);
        optionCView.setOnClickListener(this);
        optionDView.setOnClickListener(this);
        optionAView.setTypeface(FontUtils.getTypeface(requireContext()));
        optionBView.setTypeface(FontUtils.getTypeface(requireContext()));
        optionCView.setTypeface(FontUtils.getTypeface(requireContext()));
        optionDView.setTypeface(FontUtils.getTypeface(requireContext()));
        questionView = rootView.findViewById(R.id.word_question);
        answerView = rootView.findViewById(R.id.answer);
        correctAnswerView = rootView.findViewById(R.id.correct_answer);
        progressBar = rootView.findViewById(R.id.quiz_fetch_progress);
        // Takes the next queued question, which may be null. bindQuestion then shows either the
        // question or the spinner, and a later fetch event fills the gap.
        currentQuiz = quizManager.nextResult();
        questionLayout = rootView.findViewById(R.id.question_layout);
        errorView = rootView.findViewById(R.id.error_message);
        FrameLayout adContainer = rootView.findViewById(R.id.ads_container);
// Load banner ad
        loadAds(adContainer);
        bindQuestion();
        return rootView;
    }

    /**
     * EventBus delivers this only while the fragment is registered between onStart and onStop. A
     * successful fetch is queued in the session and counted. A failed one stores the exception
     * message as the session query so it can be shown as the error text.
     */
    @org.greenrobot.eventbus.Subscribe
    public void gotQuizQuestion(QuizFetchResult fetchResult) {
        if (fetchResult.quizResult != null) {
            quizManager.addResult(fetchResult.quizResult);
            RatePrompt.incrementCount(requireContext(), "quiz_count");
            showRatePromptIfNeeded();
        } else {
            quizManager.setQuery(fetchResult.exception.getMessage());
        }
        // The session queue is read only when nothing is displayed, so results that arrive while a
        // question is shown wait in the session for the next instance.
        if (currentQuiz == null) {
            if ((currentQuiz = quizManager.nextResult()) == null) {
                //Error message
                if (progressBar != null && questionLayout != null && errorView != null) {
                    progressBar.setVisibility(View.GONE);
                    questionLayout.setVisibility(View.GONE);
                    errorView.setText(quizManager.getQuery());
                    errorView.setVisibility(View.VISIBLE);
                }

            } else {
                bindQuestion();
                RatePrompt.maybePrompt((AppCompatActivity) requireActivity(), "quiz_count");
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_language:
                // The language change takes effect through a fresh fragment whose onCreateView
                // pulls the next question. The title follows the same rule as in
                // onCreateOptionsMenu.
                quizManager.toggleLanguage();
                if (quizManager.getLanguage().equals("en")) {
                    item.setTitle(getResources().getText(R.string.action_indic));
                } else {
                    item.setTitle(getResources().getText(R.string.action_english));
                }
                FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                transaction.replace(R.id.content_frame, QuizFragment.newInstance());
                transaction.commit();
                break;
            case R.id.action_auto_advance:
                quizManager.toggleAutoAdvance();
                item.setChecked(quizManager.isAutoAdvance());
                break;
        }

        // Returning false leaves the selection unconsumed, so normal menu processing continues
        // after these handlers.
        return false;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // A view outside the switch leaves this at -1, which matches none of the option indexes 0
        // to 3.
        int answer = -1;
        switch (view.getId()) {
            // Next swaps in a new instance instead of rebinding this one, and the return skips
            // scoring entirely.
            case R.id.next_button:
                FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
                transaction.replace(R.id.content_frame, QuizFragment.newInstance());
                transaction.commit();
                return;
            case R.id.option_a:
                answer = 0;
                ((TextView) view).setTextColor(Color.WHITE);
                break;
            case R.id.option_b:
                answer = 1;
                ((TextView) view).setTextColor(Color.WHITE);
                break;
            case R.id.option_c:
                answer = 2;
                ((TextView) view).setTextColor(Color.WHITE);
                break;
            case R.id.option_d:
                answer = 3;
                ((TextView) view).setTextColor(Color.WHITE);
                break;
        }
        //Check if answer is correct
        quizManager.setWord(currentQuiz.getQ() + " : " + currentQuiz.getC().get("" + (currentQuiz.getA())));
        // Choices are keyed by the answer index as a string, so for getA() = 2 the correct text is
        // getC().get("2"). The "question : correct choice" word and the flag are written to the
        // shared session before the view changes, so an auto-advanced instance can show them.
        if (answer == currentQuiz.getA()) {
            // A true flag makes the next instance's bindQuestion show correctAnswerView in
            // auto-advance mode.
            quizManager.setFlagged(true);
            view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.green));
        } else {
            quizManager.setFlagged(false);
            // A wrong answer shows the correct pairing here at once, in addition to the red
            // background.
            answerView.setText(String.format("%s : %s", currentQuiz.getQ(), currentQuiz.getC().get("" + (currentQuiz.getA()))));
            view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.red));
        }

        // With auto-advance, feedback survives only through the session and the next instance
        // shows it. Otherwise the options are locked so only the first tap counts until Next is
        // pressed.
        if (quizManager.isAutoAdvance()) {
            FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
            transaction.replace(R.id.content_frame, QuizFragment.newInstance());
            transaction.commit();
        } else {
            nextButton.setVisibility(View.VISIBLE);
            optionAView.setClickable(false);
            optionBView.setClickable(false);
            optionCView.setClickable(false);
            optionDView.setClickable(false);
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Must stay balanced with the unregister in onStop, since EventBus rejects registering the
        // same subscriber twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * With a question, this restores every option's text color to the theme's light attribute,
     * because onClick turns a chosen option white. In auto-advance mode it also shows the previous
     * answer stored in the session, otherwise it clears it. Without a question, it shows the
     * spinner only once views exist.
     */
    public void bindQuestion() {
        if (currentQuiz != null) {
            progressBar.setVisibility(View.GONE);
            questionLayout.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            questionView.setText(currentQuiz.getQ());
            optionAView.setText(currentQuiz.getC().get("0"));
            optionBView.setText(currentQuiz.getC().get("1"));
            optionCView.setText(currentQuiz.getC().get("2"));
            optionDView.setText(currentQuiz.getC().get("3"));
            optionAView.setTextColor(AdUtils.resolveThemeAttribute(requireContext().getTheme(), R.attr.light).data);
            optionBView.setTextColor(AdUtils.resolveThemeAttribute(requireContext().getTheme(), R.attr.light).data);
            optionCView.setTextColor(AdUtils.resolveThemeAttribute(requireContext().getTheme(), R.attr.light).data);
            optionDView.setTextColor(AdUtils.resolveThemeAttribute(requireContext().getTheme(), R.attr.light).data);
            if (quizManager.isAutoAdvance()) {
                answerView.setText(quizManager.getWord());
                if (quizManager.isFlagged()) {
                    correctAnswerView.setVisibility(View.VISIBLE);
                } else {
                    correctAnswerView.setVisibility(View.GONE);
                }
            } else {
                correctAnswerView.setVisibility(View.GONE);
                answerView.setText("");
            }
            // INVISIBLE rather than GONE keeps the button's space in the layout, so nothing shifts
            // when it appears after an answer.
            nextButton.setVisibility(View.INVISIBLE);

        } else if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            questionLayout.setVisibility(View.GONE);
        }
    }
}
