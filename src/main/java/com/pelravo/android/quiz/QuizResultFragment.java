/*
 * Shows the outcome of a finished game. The result, a game code and an antonym flag arrive as
 * arguments. When the view is created, the matching repository receives the result, an analytics
 * event is logged, and a list adapter is built for that game's answers. The score line is then
 * drawn as the level score over the number of answers. Play Again, from the button or the menu,
 * shows an interstitial to non-premium users and replaces this fragment with a new round of the
 * same game. A login prompt shows while the user is signed out, and a successful registration
 * sends the result again.
 */
package com.pelravo.android.quiz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.RefreshableFragment;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.antsyn.AntSynQuizFragment;
import com.pelravo.android.antsyn.AntSynRepository;
import com.pelravo.android.antonyms.adapter.AntonymSynonymAdapter;
import com.pelravo.android.antonyms.model.AntSynQuestion;
import com.pelravo.android.antonyms.model.AntSynQuestionSet;
import com.pelravo.android.di2.PictureGuessFragment;
import com.pelravo.android.di2.PictureGuessRepository;
import com.pelravo.android.pictureguess.model.PictureAnswerResult;
import com.pelravo.android.pictureguess.model.PictureQuestion;
import com.pelravo.android.pictureguess.result.PictureGuessResultAdapter;
import com.pelravo.android.quiz.model.QuizSendResult;
import com.pelravo.android.registration.RegistrationActivity;
import com.pelravo.android.di5.SpellBeeGameFragment;
import com.pelravo.android.di5.SpellBeeRepository;
import com.pelravo.android.spellbee.adapter.SpellbeeResultAdapter;
import com.pelravo.android.spellbee.model.SpellbeeQuestionSet;
import com.pelravo.android.spellbee.model.SpellbeeSendResult;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.AudioPlayer;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.wordguess.di.WordGuessApi;
import com.pelravo.android.wordguess.di.WordGuessFragment;
import com.pelravo.android.wordguess.adapter.ResultAdapter;
import com.pelravo.android.wordguess.model.WordGuessQuestionSet;
import com.pelravo.android.wordguess.model.WordGuessSendResult;
import com.pelravo.dictionary.konkani.english.R;

import java.util.List;

import javax.inject.Inject;

public class QuizResultFragment extends RefreshableFragment implements View.OnClickListener {

    @Inject
    SpellBeeRepository spellBeeRepository;

    @Inject
    WordGuessApi wordGuessRepository;

    @Inject
    AntSynRepository antSynRepository;

    @Inject
    PictureGuessRepository pictureRepository;

    /**
     * Static, so every instance shares it. createGameFragment writes it and showGameFragment reads
     * it just after, so those two must keep that order.
     */
    private static String title = "";
    private RecyclerView resultList;
    private TextView pointsView;
    private TextView playAgainView;
    private LinearLayout loginLayout;
    private ConstraintLayout resultLayout;
    private TextView wordView;
    private TextView antonymView;
    private TextView wrongWordView;
    private TextView loginView;
    private QuizSendResult quizResult;
    private RecyclerView.LayoutManager layoutManager;
    private PrefsManager settings;
    /**
     * Matters only for game code 2, where it picks the antonym or synonym header, event name and
     * new fragment.
     */
    private boolean isAntonym;
    /**
     * Codes here are 0 spelling bee, 1 word guess, 2 antonym or synonym, 3 picture guess. This is
     * not the numbering QuizActivity uses for its positions.
     */
    private int gameType;
    /**
     * Filled by createAdapter from the number of answers and used as the score's denominator, so
     * it is 0 until the list is set up.
     */
    private int totalQuestions;
    /**
     * Set by createAdapter and reused by playAgain, so the play-again event is tagged with the
     * same game's event name.
     */
    private String eventName;

    private MenuItem playAgainItem;

    /**
     * Ad callback for Play Again. It re-enables the button and the menu item that were disabled
     * before the ad, and opens a new round only when showNew is true.
     */
    private void onAdClosed(Boolean showNew) {
        playAgainView.setClickable(true);
        playAgainItem.setEnabled(true);
        if (showNew) {
            showGameFragment();
        }

    }

    /**
     * Packs the arguments that onCreate reads back; the result is stored as a Serializable under
     * "RESULT".
     */
    public static QuizResultFragment newInstance(QuizSendResult result, int whichGame, boolean isAntonym) {
        QuizResultFragment fragment = new QuizResultFragment();
        Bundle args = new Bundle();
        args.putSerializable("RESULT", result);
        args.putInt("WHICH_GAME", whichGame);
        args.putBoolean("IS_ANTONYM", isAntonym);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the next round from gameType, swaps it into the activity's content frame, and puts
     * the game title back in place of the result heading. Nothing happens for an unknown code,
     * since the fragment is null. commitAllowingStateLoss avoids the exception a plain commit
     * throws after the activity has saved its state, which can be the case when this runs from an
     * ad callback.
     */
    private void showGameFragment() {
        RefreshableFragment fragment = createGameFragment();

        QuizActivity act = (QuizActivity) getActivity();
        if (act != null && fragment != null) {
            FragmentManager fragmentManager = act.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            transaction.replace(R.id.content_frame, fragment);
            transaction.commitAllowingStateLoss();

            ActionBar actionBar = act.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }

    }

    private void openRegistration() {
        Intent registrationIntent = new Intent(requireContext(), RegistrationActivity.class);
        // Request code 1 is the one onActivityResult checks for.
        startActivityForResult(registrationIntent, 1);
    }

    /**
     * Non-premium users see an interstitial first, and the new round opens only from onAdClosed.
     * The button is made unclickable meanwhile so repeated taps cannot start another play-again
     * while the ad is up.
     */
    private void playAgain() {
        String event = getString(R.string.play_again_event);
        logEvent(eventName, event);

        if (!settings.isPremiumUser()) {
            playAgainView.setClickable(false);
            AdUtils.showInterstitialAd(getActivity(), true, showNew -> onAdClosed(showNew));
        } else {
            showGameFragment();
        }

    }

    private void setClickListeners() {
        playAgainView.setOnClickListener(this);
        loginView.setOnClickListener(this);
    }

    private void logEvent(String eventName, String event) {
        AppUtils.logAnalyticsEvent(requireContext(), eventName, event);
    }

    /**
     * Example: a level score of 7 over 10 answers shows the your_total_point text followed by "
     * 7/10". Relies on createAdapter having set totalQuestions.
     */
    private void showTotalPoints() {
        int levelScore = quizResult.getLevelScore();
        String totalPoints = getString(R.string.your_total_point) + " " + levelScore + "/" + totalQuestions;
        pointsView.setText(totalPoints);
    }

    private void setupResultList() {
        // the picture game shows its results in a two-column grid
        if (gameType == 3) {
            layoutManager = new GridLayoutManager(requireContext(), 2);
            // The cast holds only while the list sits in a ConstraintLayout, and setMargins takes
            // the 16 as pixels.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) resultList.getLayoutParams();
            lp.setMargins(0,0, 16, 0);
            resultList.setLayoutParams(lp);
        } else {
            layoutManager = new LinearLayoutManager(requireContext());
        }
        resultList.setLayoutManager(layoutManager);
        // createAdapter also submits the result and logs analytics, so running setupResultList
        // again would submit a second time.
        RecyclerView.Adapter adapter = createAdapter();
        resultList.setAdapter(adapter);
    }

    private void shareResult() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // Shares fixed app text and the app link, not the score.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getText(R.string.share_subject)
                + "\n" + getResources().getString(R.string.app_link));
        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_to)));
    }

    private void showView(View view) {
        // Writes visibility only when it actually changes, treating INVISIBLE the same as GONE.
        if (view.getVisibility() == View.GONE || view.getVisibility() == View.INVISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void setupHeaders() {
        wordView.setTextColor(AdUtils.resolveThemeAttribute(requireContext().getTheme(), R.attr.secondary).data);
        antonymView.setTextColor(AdUtils.resolveThemeAttribute(requireContext().getTheme(), R.attr.secondary).data);
        antonymView.setText(getString(this.isAntonym ? R.string.antonyms :
                R.string.synonym));
        wrongWordView.setText(getString(R.string.your_ans));
    }

    private void updateLoginPrompt() {
        if (settings.isLoggedIn()) {
            hideView(loginLayout);
        } else {
            showView(loginLayout);
        }
    }

    private void loadAd(FrameLayout adContainer) {
        // The ad outcome callback is ignored.
        AdUtils.showBannerAd(getActivity(), adContainer, true, result -> {});
    }

    /**
     * For each game code it casts the stored result to that game's type and records the answer
     * count in totalQuestions. It then sends the result to that game's repository, sets eventName,
     * logs a result event and returns the adapter for that answer type. An unknown code returns
     * null and leaves totalQuestions and eventName unset.
     */
    private RecyclerView.Adapter createAdapter() {
        List<?> results = null;
        Context context = requireContext();

        switch (this.gameType) {
            case 0:
                SpellbeeQuestionSet spellBeeResult = (SpellbeeQuestionSet) quizResult;
                spellBeeRepository.submitResult(spellBeeResult);
                results = spellBeeResult.getAnswers();
                totalQuestions = results.size();

                eventName = getString(R.string.spell_bee_event);
                logEvent(eventName, getString(R.string.event_result));
                return new SpellbeeResultAdapter(context, (List<SpellbeeSendResult>) results);

            case 1:
                WordGuessQuestionSet webResult = (WordGuessQuestionSet) quizResult;
                results = webResult.getAnswers();
                totalQuestions = results.size();

                wordGuessRepository.sendResult(webResult);
                eventName = getString(R.string.word_guess_event);
                logEvent(eventName, getString(R.string.event_result));

                return new ResultAdapter(context, (List<WordGuessSendResult>) results);

            case 2:
                // Only antonym and synonym results use the column header row, which is labelled
                // and made visible here.
                setupHeaders();
                resultLayout.setVisibility(View.VISIBLE);
                AntSynQuestionSet antSynResult = (AntSynQuestionSet) quizResult;
                results = antSynResult.getAnswers();
                totalQuestions = results.size();

                antSynRepository.submitResult(antSynResult, isAntonym);
                eventName = getString(isAntonym ? R.string.antonym_event : R.string.synonym_event);
                logEvent(eventName, getString(R.string.event_result));

                return new AntonymSynonymAdapter(context, (List<AntSynQuestion>) results);

            case 3:
                PictureAnswerResult pictureResult = (PictureAnswerResult) quizResult;
                results = pictureResult.getAnswers();
                totalQuestions = results.size();

                pictureRepository.sendGuessResult(pictureResult);
                eventName = getString(R.string.picture_guess);
                logEvent(eventName, getString(R.string.event_result));
                return new PictureGuessResultAdapter(context, (List<PictureQuestion>) results);
        }

        return null;
    }

    /**
     * Uses the same codes as createAdapter and also sets the static title. Any other code returns
     * null, which showGameFragment treats as nothing to show.
     */
    private RefreshableFragment createGameFragment() {
        RefreshableFragment fragment = null;

        switch (gameType) {
            case 0:
                title = getString(R.string.spelling_bee);
                fragment = SpellBeeGameFragment.newInstance();
                break;
            case 3:
                title = getString(R.string.picture_guess);
                fragment = PictureGuessFragment.newInstance();
                break;
            case 1:
                title = getString(R.string.word_guess);
                fragment = WordGuessFragment.newInstance();
                break;
            case 2:
                title = getString(isAntonym ? R.string.antonyms : R.string.synonym);
                fragment = AntSynQuizFragment.newInstance(isAntonym);
                break;
        }
        return fragment;

    }

    private void hideView(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    private void bindViews(View root) {
        resultList = root.findViewById(R.id.result_rv);
        pointsView = root.findViewById(R.id.point_tv);
        playAgainView = root.findViewById(R.id.play_again_tv);
        loginView = root.findViewById(R.id.log_in);
        resultLayout = root.findViewById(R.id.ll);
        loginLayout = root.findViewById(R.id.log_in_ll);
        // These three headers live inside resultLayout, so it must be bound first.
        wordView = resultLayout.findViewById(R.id.word);
        antonymView = resultLayout.findViewById(R.id.antonym);
        wrongWordView = resultLayout.findViewById(R.id.wrong_word);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 comes from openRegistration. On success createAdapter runs again for its
        // side effects, sending the result to the repository and logging the result event once
        // more.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                createAdapter();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without this the fragment's onCreateOptionsMenu is not called, and playAgainItem stays
        // null.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            Bundle args = getArguments();
            quizResult = (QuizSendResult) args.getSerializable("RESULT");
            gameType = args.getInt("WHICH_GAME");
            this.isAntonym = args.getBoolean("IS_ANTONYM");
        }

        // A default manager that setupResultList replaces with one matching the game.
        layoutManager = new LinearLayoutManager(requireContext());
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.quiz_result_menu, menu);
        playAgainItem = menu.findItem(R.id.play_again);
    }

    /**
     * Injection happens here, before the view exists, so the repositories are ready when
     * onViewCreated reaches createAdapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((PelravoApplication) getActivity().getApplicationContext()).getUserComponent().inject(QuizResultFragment.this);
        View view = inflater.inflate(R.layout.fragment_quiz_result, container, false);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.share:
                shareResult();
                break;

            case R.id.play_again:
                // The menu item is disabled before playAgain so it cannot fire again until
                // onAdClosed re-enables it.
                if (playAgainItem != null) {
                    playAgainItem.setEnabled(false);
                    playAgain();
                }

                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_again_tv:
                playAgain();
                break;

            case R.id.log_in:
                openRegistration();
                break;

        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Checked on every start, so coming back from registration hides the prompt once the user
        // is signed in.
        updateLoginPrompt();
        AudioPlayer.init(requireContext());
    }

    @Override
    public void onStop() {
        super.onStop();
        AudioPlayer.release();
        AudioPlayer.stopPlayback();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Assumes the host is an AppCompatActivity with an action bar installed, as QuizActivity's
        // toolbar setup provides.
        ActionBar actionBar = ((AppCompatActivity) (getActivity())).getSupportActionBar();

        actionBar.setTitle(getString(R.string.result));

        settings = PrefsManager.getInstance(requireContext());

        // Views must be bound before listeners, the ad and the list are set up. The list must be
        // set up before showTotalPoints because createAdapter fills totalQuestions.
        bindViews(view);
        setClickListeners();
        loadAd((FrameLayout) view.findViewById(R.id.ads_container));
        setupResultList();
        showTotalPoints();
    }
}
