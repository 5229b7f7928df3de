package com.pelravo.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageButton;

import com.pelravo.android.AppStart;
import com.pelravo.android.MainActivity;
import com.pelravo.android.favorites.FavoritesManager;
import com.pelravo.dictionary.konkani.english.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;

/** The results screen: its tabs, a word tapped in them, a word not found, the favourite heart. */
@RunWith(RobolectricTestRunner.class)
public class ResultsJobsTest {

    @Test
    public void everyTabShowsItsPartAndATappedWordIsLookedUp() throws Exception {
        MainActivity main = AppStart.launch();
        SearchResultActivity results = Dict.lookUp(main, "mother");
        List<String> texts = AppStart.screenTexts(results);
        // Meaning: the word, its pronunciation, four voices, the translation by part of speech
        assertTrue(texts.containsAll(List.of("Meaning", "Definitions", "Inflections", "Synonyms", "Matches")));
        assertTrue(texts.containsAll(List.of("mother", "[ /ˈmʌðə/ ]", "noun", "आवय")));
        assertEquals(4, ((ViewGroup) results.findViewById(R.id.pronunciation_ll)).getChildCount());
        // Definitions, Inflections, Synonyms/Antonyms, Matches
        assertTrue(texts.containsAll(List.of("A female parent.", "- My mother cooks rice.", "plural", "mothers")));
        assertTrue(texts.containsAll(List.of("Synonyms", "mom", "mum", "Antonyms", "father")));
        assertTrue(texts.contains("My mother cooks rice. : म्हजी आवय शीत रांदता."));

        // play: the server has no recording of it, so the word is spoken
        ViewGroup voice = (ViewGroup) ((ViewGroup) results.findViewById(R.id.pronunciation_ll)).getChildAt(3);
        voice.getChildAt(1).performClick();
        AppStart.waitUntil(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null
                && "mother".equals(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText()));

        // an antonym tapped is looked up on the same screen
        Dict.tapRow(results.findViewById(android.R.id.content), "father");
        AppStart.waitUntil(() -> results.searchPresenter.getResult() != null);
        AppStart.idle();
        assertTrue(AppStart.screenTexts(results).containsAll(List.of("father", "बापूय", "A male parent.")));
    }

    @Test
    public void aWordNotFoundOffersTheNearestWords() throws Exception {
        MainActivity main = AppStart.launch();
        SearchResultActivity results = Dict.lookUp(main, "mothr");
        List<String> texts = AppStart.screenTexts(results);
        assertTrue(texts.containsAll(List.of("Did you mean:", "mother")));
        assertTrue(!results.findViewById(R.id.meaning_layout).isShown());
        Dict.tapRow(results.findViewById(R.id.suggestion_linear_layout), "mother");
        AppStart.waitUntil(() -> results.searchPresenter.getResult() != null);
        AppStart.idle();
        assertTrue(AppStart.screenTexts(results).contains("आवय"));
    }

    @Test
    public void theHeartAddsTheWordToFavouritesAndTakesItOff() throws Exception {
        MainActivity main = AppStart.launch();
        SearchResultActivity results = Dict.lookUp(main, "mother");
        ImageButton heart = results.findViewById(R.id.favorite_button);
        FavoritesManager favorites = ((MeaningFragment) results.getSupportFragmentManager().getFragments().get(0)).favoritesRepository;
        heart.performClick();
        assertEquals(List.of("mother"), favorites.getWordsForLanguage("en"));
        assertEquals(R.drawable.ic_favorite_solid, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        assertTrue(favorites.getWordsForLanguage("en").isEmpty());
        assertEquals(R.drawable.ic_favorite_border, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aWordWithSynonymsButNoAntonymsShowsNoAntonymsHeader() throws Exception {
        MainActivity main = AppStart.launch();
        List<String> texts = AppStart.screenTexts(Dict.lookUp(main, "house"));
        assertTrue(texts.containsAll(List.of("home", "dwelling")));
        assertFalse(texts.contains("Antonyms"));
    }
}
