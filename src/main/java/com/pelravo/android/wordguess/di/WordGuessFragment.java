/*
 * Runs the word-guess game screen. After the view is created it asks WordGuessApi to fetch
 * questions, and the answer arrives through the EventBus subscriber, which stores the question
 * list and draws the first word as empty letter boxes. Each key press comes back through onResult,
 * which fills matching boxes or spends a try. A solved, failed or skipped word adds a
 * WordGuessSendResult to results, advances currentIndex and schedules the next word on a Handler,
 * and once currentIndex reaches the list size finishQuiz hands all results to QuizResultFragment.
 */
package com.pelravo.android.wordguess.di;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.Callback2;
import com.pelravo.android.RefreshableFragment;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.quiz.QuizActivity;
import com.pelravo.android.quiz.QuizResultFragment;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.wordguess.adapter.KeyboardAdapter;
import com.pelravo.android.wordguess.model.WordGuessQuestionSet;
import com.pelravo.android.wordguess.model.WordGuessResponse;
import com.pelravo.android.wordguess.model.WordGuessSendResult;
import com.pelravo.android.wordguess.model.WordQuestion;
import com.pelravo.android.wordguess.result.WordGuessResultData;
import com.pelravo.dictionary.konkani.english.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class WordGuessFragment extends RefreshableFragment implements Callback2<String>, View.OnClickListener {
    @Inject
    WordGuessApi api;

    private PrefsManager prefs;

    private ScrollView scrollView;

    private LinearLayout letterLayout;

    private RecyclerView keyList;

    private TextView scoreView;

    private TextView questionCountView;

    private TextView triesLeftView;

    private TextView skipView;

    private ProgressBar progressBar;

    private TextView errorView;

    private TextView signInView;

    private TextView definitionView;

    private QuizActivity quizActivity;

    private final List<EditText> letterFields = new ArrayList<>();

    /**
     * Tries remaining for the current word; reset to 4 for each new word, and buildResult derives
     * tries taken as 4 minus this.
     */
    private int triesLeft = 4;

    /**
     * Index into questions of the word being played; it moves past a word once that word is
     * recorded, and equals questions.size() when all are done.
     */
    private int currentIndex = 0;

    private int correctCount = 0;

    /**
     * One entry per solved, failed or skipped word, in play order; sent with the final question
     * set.
     */
    private final List<WordGuessSendResult> results = new ArrayList<>();

    /**
     * Shared with the keyboard adapter from setupKeyList, then cleared and refilled in place by
     * buildKeyItems.
     */
    private final List<KeyItem> keys = new ArrayList<>();

    private KeyboardAdapter keyAdapter;

    /**
     * Null until the first successful fetch event; every method that indexes it assumes that event
     * has arrived.
     */
    private List<WordQuestion> questions;

    private int wordGenerationTime;

    private int level;

    private int wordId;

    /**
     * Handler for the delayed next-word step; replaced on each scheduleNextQuestion call.
     */
    private Handler handler;

    private Runnable nextQuestionRunnable;

    /**
     * UTC millisecond time the current word was shown; buildResult turns the elapsed time into
     * seconds.
     */
    private long questionStartTime;

    public WordGuessFragment() {
    }

    private void hideIfVisible(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only while attached to the activity and once every word has been consumed;
     * commitAllowingStateLoss lets the swap happen even when the delayed callback fires after the
     * activity has saved its state.
     */
    private void finishQuiz() {
        skipView.setClickable(false);
        if (!(quizActivity == null) && currentIndex == questions.size()) {
            long userId = PrefsManager.getInstance(getContext()).getMemberId();
            WordGuessQuestionSet wordGuessQuestionSet = new WordGuessQuestionSet(userId, correctCount, level, wordGenerationTime, api.getTimeId(), results);
            FragmentTransaction transaction = quizActivity.getSupportFragmentManager().beginTransaction();
            QuizResultFragment quizResultFragment = QuizResultFragment.newInstance(wordGuessQuestionSet, 1, false);
            transaction.replace(R.id.content_frame, quizResultFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    private void bindViews(View view) {
        scrollView = view.findViewById(R.id.scroll_view);
        letterLayout = view.findViewById(R.id.linear_layout);
        keyList = view.findViewById(R.id.key_rv);
        scoreView = view.findViewById(R.id.tv_score);
        questionCountView = view.findViewById(R.id.tv_total_question);
        triesLeftView = view.findViewById(R.id.tv_tries_left);
        skipView = view.findViewById(R.id.skip);
        definitionView = view.findViewById(R.id.question_description);
        errorView = view.findViewById(R.id.error_message);
        progressBar = view.findViewById(R.id.quiz_fetch_progress);
        signInView = view.findViewById(R.id.tv_sign_in);
    }

    public static WordGuessFragment newInstance() {
        return new WordGuessFragment();
    }

    @Override
    public void refresh() {
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The vibrate item flips the stored preference and its checkmark together; returning false
        // leaves the item open to other handlers as well.
        switch (item.getItemId()) {
            case R.id.vibrate:
                boolean curState = prefs.isVibrate();
                prefs.setVibrate(!curState);
                item.setChecked(!curState);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, leaves the error and sign-in views as
        // they were.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                hideIfVisible(errorView);
                hideIfVisible(signInView);
                progressBar.setVisibility(View.VISIBLE);
                fetchQuestions();
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.skip:
                skipQuestion();
                break;
            case R.id.tv_sign_in:
                AppUtils.openRegistrationForResult(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscription on the default bus lasts from onStart to onStop, so a result event posted
        // while the fragment is stopped is not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        quizActivity = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a QuizActivity; any other host throws ClassCastException. finishQuiz
        // depends on this reference being cleared in onDetach.
        quizActivity = (QuizActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PelravoApplication app = (PelravoApplication) getActivity().getApplicationContext();
        // api is injected here, before onViewCreated calls fetchQuestions, which uses it.
        app.getCacheComponent().inject(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.word_guess_menu, menu);
        MenuItem vibrateItem = menu.findItem(R.id.vibrate);
        vibrateItem.setChecked(prefs.isVibrate());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_word_guess, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setListeners();
        // prefs is read by onCreateOptionsMenu, which runs only after the event handler calls
        // setHasOptionsMenu(true), so it is assigned by then.
        prefs = PrefsManager.getInstance(getContext());
        setupKeyList(keys);
        loadAds((FrameLayout) view.findViewById(R.id.ads_container));
        fetchQuestions();
    }

    private void setListeners() {
        skipView.setOnClickListener(this);
        signInView.setOnClickListener(this);
    }

    private void loadAds(FrameLayout ad) {
        AdUtils.showBannerAd(getActivity(), ad, true, showAds -> {
        });
    }

    private void setupKeyList(List<KeyItem> models) {
        // Seven keys per row; the adapter receives the fragment itself and the same keys list that
        // buildKeyItems later refills.
        keyList.setLayoutManager(new GridLayoutManager(getContext(), 7));
        keyAdapter = new KeyboardAdapter(this, models);
        keyList.setAdapter(keyAdapter);
    }

    private void hideSkip() {
        skipView.setVisibility(View.INVISIBLE);
    }

    private void updateScoreAndProgress() {
        String score = getString(R.string.score);
        String word = getString(R.string.word);
        // Score counts correct words over words already played, while the word counter is
        // one-based: with 5 questions, 2 played and 1 correct, it shows 1/2 and 3/5.
        scoreView.setText(String.format("%s : %s/%s", score, correctCount, currentIndex));
        questionCountView.setText(String.format(" %s: %s/%s", word, currentIndex + 1, questions.size()));
    }

    /**
     * Appends boxes without clearing the layout, so callers must empty letterLayout and
     * letterFields first, as the next-word runnable does; the first word starts from an empty
     * layout.
     */
    private void showQuestion() {
        showDefinition();
        String word;
        questionStartTime = AppUtils.getUtcTimeMillis();
        WordQuestion question = questions.get(currentIndex);
        wordId = question.getWordId();
        word = question.getWord();
        // One empty letter box per character of the word.
        for (int i = 0; i < word.length(); i++) {
            EditText letterView = AdUtils.createDisabledLetterBox(getActivity(), i);
            letterLayout.addView(letterView);
            letterFields.add(letterView);
        }
    }

    private void updateTriesLeft() {
        String triesLeft = getString(R.string.chances_left);
        triesLeftView.setText(String.format("%s %s", triesLeft, this.triesLeft));
    }

    private void fetchQuestions() {
        // Offline, the question area and spinner are hidden and only the connectivity error shows;
        // no result event follows.
        if (api.isOnline()) {
            api.fetchWordGuessQuestion();
        } else {
            scrollView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            showError(getString(R.string.check_internet_connection));
        }
    }

    /**
     * A success with an empty list shows the response message and offers sign-in only when the
     * response uid is 0. A success with words enables the menu, stores the new time id for a guest
     * (user id 0) once a day has passed, and sets up the first word.
     */
    @Subscribe
    public void getWordGuessEventResult(WordGuessResultData resultData) {
        progressBar.setVisibility(View.GONE);
        if (resultData.isCorrect()) {
            scrollView.setVisibility(View.VISIBLE);
            WordGuessResponse response = resultData.getResponse();
            questions = response.getWordDataSetList();
            level = response.getLevel();
            if ((this.questions).size() == 0) {
                showError(resultData.getWord());
                signInView.setVisibility(response.getUid() == 0 ? View.VISIBLE : View.GONE);
                scrollView.setVisibility(View.INVISIBLE);
            } else {
                setHasOptionsMenu(true);
                AppUtils.logAnalyticsEvent(getContext(), getString(R.string.word_guess_event), getString(R.string.New));
                long userId = api.getUserId();
                if (userId == 0 && api.isOneDayPassed()) {
                    api.setTimeId(response.getTimeId());
                }
                wordGenerationTime = response.getWordGenrationTime();
                if (questions != null && questions.size() > 0) {
                    updateScoreAndProgress();
                    updateTriesLeft();
                    // The adapter gets the first word and its keys before showQuestion draws the
                    // matching boxes.
                    keyAdapter.setCurrentGuess(questions.get(0).getWord());
                    keyAdapter.setGuesses(buildKeyItems());
                    showQuestion();
                }
            }
        } else {
            showError(resultData.getWord());
        }
    }

    /**
     * Fills only empty boxes, in green, keeping letters the player already found; expects
     * letterFields to hold one box per character of word.
     */
    private void revealRemaining(String word) {
        TextView textView;
        for (int i = 0; i < word.length(); i++) {
            textView = letterFields.get(i);
            if (textView.getText().toString().length() == 0) {
                textView.setText(String.valueOf(word.charAt(i)));
                textView.setTextColor(getResources().getColor(R.color.green));
            }
        }
    }

    /**
     * Every key starts neither highlighted nor enabled; the same keys list is cleared and
     * returned, so the adapter and the fragment share it.
     */
    private List<KeyItem> buildKeyItems() {
        keys.clear();
        WordQuestion question = questions.get(currentIndex);
        for (String ch : question.getKeys()) {
            keys.add(new KeyItem(false, ch, false));
        }
        return keys;
    }

    private void handleCorrectGuess(String word) {
        // Acts only when the joined boxes spell the word, ignoring case: for cat with c and a
        // found the typed text is ca and nothing happens; after t it matches.
        if (word.equalsIgnoreCase(getTypedWord().toString())) {
            // Keys are disabled and skip hidden so no further input reaches this word during the
            // 3-second pause before the next one.
            keyAdapter.setEnabled(false);
            hideSkip();
            correctCount++;
            results.add(buildResult(true));
            showToast(getString(R.string.correct_answer), getResources().getColor(R.color.green));
            currentIndex++;
            scheduleNextQuestion(3000);
        }
    }

    /**
     * A new Handler is created on each call and only the most recent runnable is kept, so a
     * pending earlier callback can no longer be cancelled in onDestroy.
     */
    private void scheduleNextQuestion(int duration) {
        handler = new Handler();
        nextQuestionRunnable = new Runnable() {
            @Override
            public void run() {
                // currentIndex was already advanced by the caller, so this either sets up that
                // word or finishes. The board is rebuilt in order: keys enabled, tries reset to 4,
                // old boxes removed, new keys and adapter word set, then showQuestion adds fresh
                // boxes.
                if (currentIndex < questions.size()) {
                    keyAdapter.setEnabled(true);
                    triesLeft = 4;
                    updateTriesLeft();
                    letterLayout.removeAllViews();
                    letterFields.clear();
                    updateKeys();
                    notifyTriesChanged();
                    updateAdapterWord();
                    skipView.setVisibility(View.VISIBLE);
                    showQuestion();
                    updateScoreAndProgress();
                } else {
                    finishQuiz();
                }
            }
        };
        handler.postDelayed(nextQuestionRunnable, duration);
    }

    private void showError(String text) {
        AdUtils.showText(errorView, text);
    }

    private void notifyTriesChanged() {
        if (keyAdapter != null) {
            keyAdapter.logTotalTries(triesLeft);
        }
    }

    private void showDefinition() {
        WordQuestion question = questions.get(currentIndex);
        String definition = question.getWordDefinition();
        definitionView.setText(definition);
    }

    @Override
    public void onResult(String s) {
        // Ignores keys once every word is consumed. A miss that brings triesLeft to 0 ends the
        // word as failed and reveals the rest; otherwise the solved check runs.
        if (currentIndex < questions.size()) {
            WordQuestion question = questions.get(currentIndex);
            String word = question.getWord().toLowerCase();
            highlightLetters(word, s);
            if (triesLeft == 0) {
                keyAdapter.setEnabled(false);
                revealRemaining(word);
                // buildResult must run before currentIndex++ because it reads the current word.
                results.add(buildResult(false));
                currentIndex++;
                showToast(getString(R.string.correct_ans_is) + " " + word, getResources().getColor(R.color.red));
                hideSkip();
                scheduleNextQuestion(3000);
            } else {
                handleCorrectGuess(word);
            }
        }
    }

    private WordGuessSendResult buildResult(boolean isCorrect) {
        WordGuessSendResult result = new WordGuessSendResult();
        WordQuestion question = questions.get(currentIndex);
        result.setCorrectAns(isCorrect);
        result.setWord(question.getWord());
        result.setTimeStamp(AppUtils.getUtcTimeMillis() / 1000L);
        // Elapsed milliseconds since showQuestion, divided into whole seconds: 7,450 ms gives 7.
        result.setTimeTaken((int) (AppUtils.getUtcTimeMillis() - questionStartTime) / 1000);
        result.setDefinition(question.getWordDefinition());
        // Counts misses, not key presses: two wrong letters leave triesLeft at 2 and record 2.
        result.setTriesTaken(4 - triesLeft);
        result.setWordId(wordId);
        result.setWordLevel(questions.get(currentIndex).getWordLevel());
        return result;
    }

    private StringBuilder getTypedWord() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < letterFields.size(); i++) {
            builder.append(letterFields.get(i).getText().toString());
        }
        return builder;
    }

    // Fills every position of the guessed letter, or costs one try when it is not in the word.
    private void highlightLetters(String word, String characters) {
        if (word.contains(characters)) {
            // Walks every occurrence: in level a guess of e fills boxes 1 and 3, and a repeated
            // correct letter costs nothing.
            for (int index = word.indexOf(characters); index >= 0; index = word.indexOf(characters, index + 1)) {
                letterFields.get(index).setText(characters);
            }
        } else {
            triesLeft--;
            updateTriesLeft();
            notifyTriesChanged();
        }
    }

    private void skipQuestion() {
        if (currentIndex < questions.size()) {
            // Hidden until the next word is shown, so a second tap cannot skip twice.
            hideSkip();
            // Recording happens before currentIndex++, and the zero-delay runnable runs only after
            // this method returns, so it sees the advanced index and shows the next word.
            results.add(buildResult(false));
            scheduleNextQuestion(0);
        } else {
            skipView.setClickable(false);
            finishQuiz();
        }
        currentIndex++;
    }

    private void showToast(String text, int color) {
        AppUtils.showSnackbar(getContext(), text, color);
    }

    private void updateKeys() {
        keyAdapter.setGuesses(buildKeyItems());
    }

    private void updateAdapterWord() {
        WordQuestion question = questions.get(currentIndex);
        keyAdapter.setCurrentGuess(question.getWord());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null && nextQuestionRunnable != null) {
            handler.removeCallbacks(nextQuestionRunnable);
        }
    }
}
