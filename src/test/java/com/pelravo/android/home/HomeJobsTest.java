package com.pelravo.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelravo.android.AppStart;
import com.pelravo.android.MainActivity;
import com.pelravo.android.dailyquote.model.DailyQuote;
import com.pelravo.android.dailyword.store.DailyWordData;
import com.pelravo.android.dao.AppDao;
import com.pelravo.android.favorites.FavoritesManager;
import com.pelravo.android.search.Dict;
import com.pelravo.android.search.SearchResultActivity;
import com.pelravo.dictionary.konkani.english.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Home: the word and quote of the day, recent searches, trending words, share, favourite, the menu; the day lists. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    static MainActivity home() throws Exception {
        MainActivity main = AppStart.launch();
        AppStart.waitUntil(() -> main.findViewById(R.id.word).isShown());
        return main;
    }

    static String s(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    /** Opens another screen from the menu and comes back: Home is drawn anew. */
    private static void reopenHome(MainActivity main) {
        main.findViewById(R.id.btn_history).performClick();
        AppStart.idle();
        main.getOnBackPressedDispatcher().onBackPressed();
        AppStart.idle();
    }

    @Test
    public void homeShowsTheDayAndRecentSearchesATappedWordIsSearchedAndShared() throws Exception {
        MainActivity main = home();
        JsonObject day = Dict.today();
        List<String> texts = AppStart.screenTexts(main);
        assertTrue(texts.contains("\"" + s(day, "qen") + "\" - " + s(day, "aen")));
        assertTrue(texts.contains("\"" + s(day, "qin") + "\" - " + s(day, "ain")));
        assertTrue(texts.containsAll(List.of(s(day, "wen"), s(day, "win"))));
        assertTrue(texts.contains("Example - " + day.getAsJsonArray("exen").get(0).getAsString() + "\n"
                + day.getAsJsonArray("exin").get(0).getAsString()));
        assertFalse(main.findViewById(R.id.title_recent_searches).isShown());

        main.findViewById(R.id.word).performClick();
        Intent search = Dict.started(SearchResultActivity.class);
        assertEquals(s(day, "wen"), search.getStringExtra("query"));
        assertEquals("ac", search.getStringExtra("src"));
        Dict.results(search);
        main.findViewById(R.id.meaning).performClick();
        Dict.results(Dict.started(SearchResultActivity.class));

        // back on Home, the last searches show, newest first; a tapped one is searched again
        reopenHome(main);
        RecyclerView recent = main.findViewById(R.id.history_list);
        assertEquals(List.of(s(day, "win"), s(day, "wen")), Dict.rows(recent));
        Dict.tapRow(recent, s(day, "wen"));
        assertEquals("link", Dict.started(SearchResultActivity.class).getStringExtra("src"));

        // share the word, and both quotes
        main.findViewById(R.id.ib_share_wod).performClick();
        Intent send = shadowOf(main).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Find \"" + s(day, "wen") + " : " + s(day, "win") + "\""));
        ((View) main.findViewById(R.id.quote_hi).getParent()).findViewById(R.id.btn_share).performClick();
        send = shadowOf(main).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("\"" + s(day, "qen") + "\"\n-" + s(day, "aen")
                + "\n\"" + s(day, "qin") + "\"\n-" + s(day, "ain")));
    }

    @Test
    public void trendingWordsShowOnHomeAndAreFetchedOncePerDay() throws Exception {
        MainActivity main = home();
        // trends that arrive before the screen listens are dropped; the screen asks again when next shown
        reopenHome(main);
        RecyclerView source = main.findViewById(R.id.popular_words_list);
        AppStart.waitUntil(() -> source.getChildCount() > 0);
        assertTrue(AppStart.screenTexts(main).containsAll(List.of("English", "Konkani")));
        // the server's ten most searched words, two a side until expanded
        JsonObject trends = Dict.ask("utils/trends.php?sl=en&tl=kok").getAsJsonObject("t");
        assertEquals(List.of(trend(trends, "sl", 0), trend(trends, "sl", 1)), Dict.rows(source));
        assertEquals(List.of(trend(trends, "tl", 0), trend(trends, "tl", 1)), Dict.rows(main.findViewById(R.id.popular_words_list_target)));
        main.findViewById(R.id.ib_trend_chevron).performClick();
        AppStart.idle();
        assertEquals(10, Dict.rows(source).size());
        Dict.tapRow(main.findViewById(R.id.popular_words_list_target), trend(trends, "tl", 4));
        Intent search = Dict.started(SearchResultActivity.class);
        assertEquals(trend(trends, "tl", 4), search.getStringExtra("query"));
        assertEquals("link", search.getStringExtra("src"));

        int calls = Dict.calls("utils/trends.php");
        reopenHome(main);
        assertEquals(calls, Dict.calls("utils/trends.php"));
        assertFalse(Dict.rows(source).isEmpty());
    }

    private static String trend(JsonObject trends, String side, int i) {
        return trends.getAsJsonArray(side).get(i).getAsJsonObject().get("w").getAsString();
    }

    private static DialogFragment favouriteDialog(MainActivity main) {
        main.findViewById(R.id.ib_favorite).performClick();
        AppStart.idle();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        return (DialogFragment) home.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AddToFavDialog && f.isAdded()).reduce((a, b) -> b).get();
    }

    @Test
    public void wordOfTheDayIsFavouredInBothLanguages() throws Exception {
        MainActivity main = home();
        JsonObject day = Dict.today();
        DialogFragment dialog = favouriteDialog(main);
        dialog.getDialog().findViewById(R.id.ib_english).performClick();
        dialog.getDialog().findViewById(R.id.ib_hindi).performClick();
        FavoritesManager favorites = ((HomeFragment) dialog.getParentFragment()).favorites;
        assertEquals(List.of(s(day, "wen")), favorites.getWordsForLanguage("en"));
        assertEquals(List.of(s(day, "win")), favorites.getWordsForLanguage("kok"));
        dialog.getDialog().findViewById(R.id.tv_close).performClick();
        AppStart.idle();
        ImageButton heart = main.findViewById(R.id.ib_favorite);
        assertEquals(R.drawable.ic_favorite_solid, shadowOf(heart.getDrawable()).getCreatedFromResId());

        // tapped again, a heart takes its word off
        favouriteDialog(main).getDialog().findViewById(R.id.ib_english).performClick();
        assertTrue(favorites.getWordsForLanguage("en").isEmpty());
        assertEquals(List.of(s(day, "win")), favorites.getWordsForLanguage("kok"));
    }

    @Test
    public void everyMenuButtonOpensItsScreen() throws Exception {
        MainActivity main = home();
        int[] inApp = {R.id.btn_favorite, R.id.btn_history, R.id.btn_browse, R.id.btn_vocab};
        String[] screens = {"FavoritesFragment", "HistoryFragment", "BrowseFragment", "VocabularyFragment"};
        for (int i = 0; i < inApp.length; i++) {
            main.findViewById(inApp[i]).performClick();
            AppStart.idle();
            assertEquals(screens[i], main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass().getSimpleName());
            main.getOnBackPressedDispatcher().onBackPressed();
        }
        int[] others = {R.id.btn_account, R.id.btn_forum, R.id.btn_settings, R.id.btn_apps, R.id.btn_share};
        String[] activities = {"RegistrationActivity", "ForumActivity", "AppSettingsActivity", "OurAppsActivity", Intent.ACTION_CHOOSER};
        for (int i = 0; i < others.length; i++) {
            main.findViewById(others[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertTrue(next.getComponent() != null ? next.getComponent().getClassName().endsWith("." + activities[i])
                    : activities[i].equals(next.getAction()));
        }
        main.findViewById(R.id.btn_subscribe).performClick();
        AppStart.idle();
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getClass().getSimpleName().equals("InAppPurchaseFragment")));
        assertFalse(main.findViewById(R.id.btn_record).isShown());
    }

    @Test
    public void wordAndQuoteOfTheDayScreensListTheStoredDaysNewestFirst() throws Exception {
        MainActivity main = home();
        JsonObject day = Dict.today();
        // a day stored at an earlier start
        AppDao store = ReflectionHelpers.getField(((HomeFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.content_frame)).quoteRepo, "dataStore");
        DailyWordData word = new DailyWordData("20000101");
        word.setWord("01 Jan, 2000");
        word.setMeaning("cowrie");
        word.setExample("कवडी");
        word.setSynonyms(List.of("A small shell.", "It was once money."));
        word.setAntonyms(List.of("एक ल्हान शिंपी.", "एके काळार तें पयशे."));
        store.insertWord(word);
        DailyQuote quote = new DailyQuote("20000101");
        quote.setQuote("01 Jan, 2000");
        quote.setAuthor("Well begun is half done.");
        quote.setTranslation("Aristotle");
        quote.setSource("बरी सुरवात अर्दें काम.");
        quote.setExplanation("अरिस्टॉटल");
        store.insertQuote(quote);
        String date = s(day, "wd") + " " + s(day, "wm") + ", " + s(day, "wy");

        main.findViewById(R.id.title_word).performClick();
        AppStart.idle();
        List<String> texts = AppStart.screenTexts(main);
        assertTrue(texts.indexOf(date) >= 0 && texts.indexOf(date) < texts.indexOf("01 Jan, 2000"));
        assertTrue(texts.indexOf(s(day, "wen")) < texts.indexOf("cowrie") && texts.contains("कवडी"));
        assertTrue(texts.contains("Example - A small shell. It was once money."));
        assertTrue(texts.contains("उदाहरण - एक ल्हान शिंपी. एके काळार तें पयशे."));
        Dict.tapRow(main.findViewById(R.id.word_list), "cowrie");
        assertEquals("cowrie", Dict.started(SearchResultActivity.class).getStringExtra("query"));

        main.getOnBackPressedDispatcher().onBackPressed();
        AppStart.idle();
        main.findViewById(R.id.title_quote).performClick();
        AppStart.idle();
        texts = AppStart.screenTexts(main);
        assertTrue(texts.indexOf(date) >= 0 && texts.indexOf(date) < texts.indexOf("01 Jan, 2000"));
        assertTrue(texts.indexOf("\"" + s(day, "qen") + "\" - " + s(day, "aen"))
                < texts.indexOf("\"Well begun is half done.\" - Aristotle"));
    }
}
