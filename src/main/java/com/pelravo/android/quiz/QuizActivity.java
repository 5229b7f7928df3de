/*
 * Hosts one word game picked by an integer in the launching intent. It swaps the matching game
 * fragment into the content frame and titles the toolbar after that game. Premium status is read
 * once at creation. It decides whether an interstitial is preloaded and whether backing out of a
 * result screen shows one. The toolbar's language action shows the stored language code, opens a
 * chooser backed by the shared preferences, and refreshes the badge after a pick. Back and the Up
 * arrow both go through onBackPressed, so the exit ad check runs for either.
 */
package com.pelravo.android.quiz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelravo.android.RefreshableFragment;
import com.pelravo.android.ThemedActivity;
import com.pelravo.android.antsyn.AntSynQuizFragment;
import com.pelravo.android.crosswordgame.DailyCrosswordFragment;
import com.pelravo.android.di2.PictureGuessFragment;
import com.pelravo.android.di5.SpellBeeGameFragment;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.di4.QuizFragment;
import com.pelravo.android.wordguess.di.WordGuessFragment;
import com.pelravo.android.di3.PolygonGameFragment;
import com.pelravo.dictionary.konkani.english.R;

public class QuizActivity extends ThemedActivity {

    /**
     * Read once in onCreate, so a change in premium status while this activity is alive is not
     * picked up here.
     */
    private boolean isPremium;
    /**
     * Opened in onCreate and read by the language badge and the chooser, so the menu code relies
     * on onCreate having run first.
     */
    private SharedPreferences prefs;
    private TextView languageBadge;

    /**
     * Maps a game position to its fragment and sets the action bar title as a side effect.
     * Positions 0 to 7 cover the games, and 6 and 7 share one fragment class that takes true for
     * antonyms and false for synonyms. Any other position leaves the title empty and returns null.
     */
    private RefreshableFragment createFragment(int fragmentPosition) {
        ActionBar bar = getSupportActionBar();
        String title = "";
        RefreshableFragment fragment = null;

        switch (fragmentPosition) {
            case 0:
                title = getString(R.string.spelling_bee);
                fragment = SpellBeeGameFragment.newInstance();
                break;
            case 1:
                title = getString(R.string.picture_guess);
                fragment = PictureGuessFragment.newInstance();
                break;
            case 2:
                title = getString(R.string.crossword);
                fragment = DailyCrosswordFragment.newInstance();
                break;
            case 3:
                title = getString(R.string.word_polygon);
                fragment = PolygonGameFragment.newInstance();
                break;
            case 4:
                title = getString(R.string.word_guess);
                fragment = WordGuessFragment.newInstance();
                break;
            case 5:
                title = getString(R.string.word_game);
                fragment = QuizFragment.newInstance();
                break;
            case 6:
                title = getString(R.string.antonyms);
                fragment = AntSynQuizFragment.newInstance(true);
                break;
            case 7:
                title = getString(R.string.synonym);
                fragment = AntSynQuizFragment.newInstance(false);
                break;
        }

        if (bar != null) {
            bar.setTitle(title);
        }

        return fragment;
    }

    /**
     * Clicks on a custom action view do not reach the menu's item handling, so the badge forwards
     * them as if the language item had been selected.
     */
    private void onLanguageBadgeClicked(MenuItem item, View view) {
        onOptionsItemSelected(item);
    }

    /**
     * The chooser's flag is ignored; the badge is refreshed from preferences either way.
     */
    private void onLanguageChosen(Boolean chosen) {
        updateLanguageBadge();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void preloadInterstitialAd() {
        AdUtils.loadInterstitialAd(this, result -> {}, false);
    }

    /**
     * Walks every attached fragment and shows an interstitial when a result screen is among them
     * and the user is not premium. So backing out of a result screen can show an ad, while backing
     * out of a game cannot.
     */
    private void showExitAd() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null) {
                if (fragment instanceof QuizResultFragment && !isPremium) {
                    AdUtils.showInterstitialAd(this, true, null);
                }
            }
        }
    }

    private void updateLanguageBadge() {
        // Shows the stored language code, or "kok" when none has been saved.
        languageBadge.setText(prefs.getString("whichLanguage", "kok"));
    }

    @Override
    public void onBackPressed() {
        // The ad check runs before super, while the result fragment is still attached and can be
        // found by showExitAd.
        showExitAd();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        // Must run before createFragment, which sets the title on the support action bar; with no
        // toolbar installed the bar is null and the title is skipped.
        setupToolbar();
        // A missing extra falls back to position 0, the spelling bee.
        int whichFragment = getIntent().getIntExtra("fragmentpoistion", 0);


        RefreshableFragment fragment = createFragment(whichFragment);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.replace(R.id.content_frame, fragment);
        transaction.commit();

        PrefsManager prefsManager = PrefsManager.getInstance(this);
        isPremium = prefsManager.isPremiumUser();
        prefs = getSharedPreferences("pelravo_cfg", Context.MODE_PRIVATE);

        // Only non-premium users get a preloaded ad, the same condition showExitAd checks before
        // showing one.
        if (!isPremium) {
            preloadInterstitialAd();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_help, menu);
        MenuItem languageItem = menu.findItem(R.id.change_language);
        final View languageActionView = languageItem.getActionView();

        languageBadge = languageActionView.findViewById(R.id.language_badge);
        updateLanguageBadge();
        languageActionView.setOnClickListener(v -> onLanguageBadgeClicked(languageItem, v));

        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.change_language:
                AppUtils.showLanguageChooser(this, prefs, chosen -> onLanguageChosen(chosen));
                break;

            case R.id.action_help:
                AppUtils.openGamesHelp(this);
                break;
            // Up behaves like Back, so it also passes through the exit ad check.
            case android.R.id.home:onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }


}
