package com.pelravo.android.vocabulary;

import static com.pelravo.android.AppStart.idle;
import static com.pelravo.android.AppStart.launch;
import static com.pelravo.android.AppStart.waitUntil;
import static com.pelravo.android.vocabulary.Lists.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.pelravo.android.AppStart;
import com.pelravo.android.MainActivity;
import com.pelravo.android.app.InAppPurchaseFragment;
import com.pelravo.android.favorites.FavoritesFragment;
import com.pelravo.android.favorites.FavoritesManager;
import com.pelravo.android.fcm.SKNotificationService;
import com.pelravo.android.search.Dict;
import com.pelravo.android.search.SearchResultActivity;
import com.pelravo.android.splashscreen.SplashScreenActivity;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.vocabularyquizz.LeaderBoardActivity;
import com.pelravo.android.vocabularyquizz.QuizzActivity;
import com.pelravo.android.vocabularyquizz.SummaryActivity;
import com.pelravo.dictionary.konkani.english.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** The vocabulary-list jobs, each from the start as a user goes, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VocabularyJobsTest {

    @Test
    public void hubShowsLikedWordsMyListsFeaturedListsAndCollections() throws Exception {
        MainActivity main = launch();
        logIn();
        makeList("Kitchen", "en", "\"eat\"");
        openHub(main);
        waitUntil(() -> rows(list(main, R.id.recycler_private)) == 1 && rows(list(main, R.id.recycler)) > 0);
        assertTrue(texts(main.findViewById(R.id.ll_favorite)).contains("KONKANI"));
        assertTrue(texts(main.findViewById(R.id.ll_private)).contains("Kitchen"));
        assertTrue(texts(main.findViewById(R.id.ll_featured)).contains("Everyday words"));
        assertTrue(texts(main.findViewById(R.id.ll_collection)).contains("Learn English"));
    }

    @Test
    public void likedWordsCountFavouritesAndACardOpensThatLanguagesTab() throws Exception {
        MainActivity main = launch();
        favouriteWordOfTheDay(main, R.id.ib_english, R.id.ib_hindi);
        openHub(main);
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_en)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_hi)).getText().toString());

        main.findViewById(R.id.card_hindi).performClick();
        idle();
        assertTrue(current(main) instanceof FavoritesFragment);
        assertEquals(1, ((TabLayout) main.findViewById(R.id.tabs)).getSelectedTabPosition());
        assertTrue(texts(main.findViewById(R.id.history_list)).contains(Dict.today().get("win").getAsString()));
    }

    @Test
    public void createAListWithNameDescriptionLanguageAndMultilingual() throws Exception {
        MainActivity main = launch();
        logIn();
        openHub(main);
        main.findViewById(R.id.btn_create).performClick();
        idle();
        Dialog form = dialog(shown(main, CreateListDialog.class));
        ((EditText) form.findViewById(R.id.edit_name)).setText("Fruit");
        ((EditText) form.findViewById(R.id.edit_des)).setText("Fruit at the market");
        ((RadioButton) form.findViewById(R.id.radio_l2)).setChecked(true);
        form.findViewById(R.id.check_multilingual).performClick();
        form.findViewById(R.id.btn_create).performClick();
        waitUntil(() -> "New list created".equals(ShadowToast.getTextOfLatestToast()));
        tap(list(main, R.id.recycler_private), "Fruit");
        assertTrue(call("GET", "lists/user?type=0", null).contains("\"listDes\":\"Fruit at the market\",\"listLang\":\"kok-en\""));
    }

    @Test
    public void featuredListsWithLeaderboardSearchAndLockedListsBehindPremium() throws Exception {
        MainActivity main = launch();
        openHub(main);
        main.findViewById(R.id.ll_featured).findViewById(R.id.ib_leaderboard).performClick();
        started(LeaderBoardActivity.class);
        main.findViewById(R.id.ll_featured).findViewById(R.id.ib_search).performClick();
        started(QuizzSearchActivity.class);

        RecyclerView featured = list(main, R.id.recycler_public);
        featured.scrollBy(3000, 0);
        tap(featured, "Advanced vocabulary");
        confirm("Premium");
        assertTrue(shown(main, InAppPurchaseFragment.class).isAdded());
    }

    @Test
    public void collectionsOpenTheirSetsAndASetsListOpensItsDetails() throws Exception {
        MainActivity main = launch();
        openHub(main);
        tap(list(main, R.id.recycler), "Learn Konkani");
        waitUntil(() -> current(main) instanceof SetsFragment
                && list(main, R.id.recycler).getChildCount() > 0);
        RecyclerView sets = list(main, R.id.recycler);
        assertTrue(texts(sets).contains("First words"));
        tap(row(sets, "First words").findViewById(R.id.recycler), "Animals in Konkani");
        assertTrue(texts(dialog(shown(main, VocabDetailsSheet.class)).getWindow().getDecorView()).contains("Animals in Konkani"));
    }

    @Test
    public void detailsSheetShowsTheListAndEachActionOpensItsScreen() throws Exception {
        MainActivity main = launch();
        logIn();
        makeList("Pets", "en", "\"cat\",\"dog\"");
        openHub(main);
        Dialog sheet = openSheet(main, "Pets");
        assertTrue(texts(sheet.getWindow().getDecorView()).get(1).startsWith("2 Words • English • "));
        int[] actions = {R.id.tv_quiz, R.id.btn_summary, R.id.btn_leaderboard, R.id.btn_see_words};
        Class<?>[] screens = {QuizzActivity.class, SummaryActivity.class, LeaderBoardActivity.class, VocabWordsActivity.class};
        for (int i = 0; i < actions.length; i++) {
            if (!sheet.isShowing()) sheet = openSheet(main, "Pets"); // quiz and see-words close the sheet
            sheet.findViewById(actions[i]).performClick();
            assertTrue(started(screens[i].asSubclass(android.app.Activity.class)).getStringExtra("list_id").startsWith("u"));
        }
        sheet = openSheet(main, "Pets");
        sheet.findViewById(R.id.ib_edit).performClick();
        idle();
        assertEquals("Pets", ((EditText) dialog(shown(main, EditListSheet.class)).findViewById(R.id.edit_name)).getText().toString());
        sheet.findViewById(R.id.btn_premium).performClick();
        idle();
        assertFalse(sheet.isShowing());
        assertTrue(shown(main, InAppPurchaseFragment.class).isAdded());
    }

    @Test
    public void editAListsNameAndDescription() throws Exception {
        MainActivity main = launch();
        logIn();
        makeList("Colurs", "en", "");
        openHub(main);
        openSheet(main, "Colurs").findViewById(R.id.ib_edit).performClick();
        idle();
        Dialog edit = dialog(shown(main, EditListSheet.class));
        EditText name = edit.findViewById(R.id.edit_name);
        name.setText("");
        edit.findViewById(R.id.btn_submit).performClick();
        assertEquals("Empty!", String.valueOf(name.getError()));
        name.setText("Colours");
        ((EditText) edit.findViewById(R.id.edit_des)).setText("Red and blue");
        edit.findViewById(R.id.btn_submit).performClick();
        tap(list(main, R.id.recycler_private), "Colours");
        assertTrue(call("GET", "lists/user?type=0", null).contains("\"listName\":\"Colours\",\"listDes\":\"Red and blue\""));
    }

    @Test
    public void seeAListsWordsPageByPageDeleteChosenWordsThenTheList() throws Exception {
        MainActivity main = launch();
        logIn();
        String id = makeList("Fifteen", "en", "\"water\",\"go\",\"good\",\"come\",\"house\",\"eat\",\"mother\",\"happy\","
                + "\"love\",\"sun\",\"book\",\"tree\",\"cat\",\"dog\",\"fish\"");
        openHub(main);
        openSheet(main, "Fifteen").findViewById(R.id.btn_see_words).performClick();
        VocabWordsActivity screen = Robolectric.buildActivity(VocabWordsActivity.class, started(VocabWordsActivity.class)).setup().get();
        RecyclerView words = screen.findViewById(R.id.recycler);
        waitUntil(() -> words.getAdapter().getItemCount() == 10);
        words.scrollBy(0, 5000); // the user scrolls down: the next page comes
        waitUntil(() -> words.getAdapter().getItemCount() == 15);

        words.scrollBy(0, -5000);
        row(words, "fish").findViewById(R.id.content).performLongClick();
        frame();
        row(words, "dog").findViewById(R.id.content).performClick();
        frame();
        assertEquals("2", texts(screen.getWindow().getDecorView()).get(0)); // the action mode counts the chosen words
        screen.onActionItemClicked(null, new org.robolectric.fakes.RoboMenuItem(R.id.action_delete_multiple));
        waitUntil(() -> words.getAdapter().getItemCount() == 13);
        assertEquals("2 items deleted!", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(screen.findViewById(R.id.tv_meta)).get(0).startsWith("13 Words"));
        assertFalse(call("GET", "lists/list/" + id, null).contains("fish"));

        shadowOf(screen).clickMenuItem(R.id.delete);
        confirm("Delete");
        waitUntil(screen::isFinishing);
        assertEquals("No such list.", call("GET", "lists/list/" + id, null).replaceAll(".*\"message\":\"([^\"]*)\".*", "$1"));
    }

    @Test
    public void wordsDeletedBeforeTheLastPageCameLeaveNoneOfTheOthersOut() throws Exception {
        MainActivity main = launch();
        logIn();
        makeList("Fifteen", "en", "\"water\",\"go\",\"good\",\"come\",\"house\",\"eat\",\"mother\",\"happy\","
                + "\"love\",\"sun\",\"book\",\"tree\",\"cat\",\"dog\",\"fish\"");
        openHub(main);
        openSheet(main, "Fifteen").findViewById(R.id.btn_see_words).performClick();
        VocabWordsActivity screen = Robolectric.buildActivity(VocabWordsActivity.class, started(VocabWordsActivity.class)).setup().get();
        RecyclerView words = screen.findViewById(R.id.recycler);
        waitUntil(() -> words.getAdapter().getItemCount() == 10); // page 2 not loaded yet
        row(words, "fish").findViewById(R.id.content).performLongClick();
        frame();
        row(words, "dog").findViewById(R.id.content).performClick();
        screen.onActionItemClicked(null, new org.robolectric.fakes.RoboMenuItem(R.id.action_delete_multiple));
        waitUntil(() -> "2 items deleted!".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> {
            words.scrollBy(0, 5000); // the user scrolls down to the oldest word
            return shows(words, "water");
        });
        assertEquals(13, words.getAdapter().getItemCount());
    }

    @Test
    public void theAddSheetComesBackWithItsListsWhenTheResultsScreenRotates() throws Exception {
        MainActivity main = launch();
        logIn();
        makeList("Reading", "en", "");
        ActivityController<SearchResultActivity> result = addWordOfTheDayOn(main);
        waitUntil(() -> shows(dialog(shown(result.get(), AddWordFragment.class)).findViewById(R.id.recycler), "Reading"));
        result.recreate();
        idle();
        RecyclerView lists = dialog(shown(result.get(), AddWordFragment.class)).findViewById(R.id.recycler);
        waitUntil(() -> shows(lists, "Reading"));
        row(lists, "Reading").findViewById(R.id.ib_add).performClick();
        waitUntil(() -> "Word added".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aListsDetailsSheetComesBackWhenTheSearchScreenRotates() throws Exception {
        launch();
        ActivityController<QuizzSearchActivity> screen = Robolectric.buildActivity(QuizzSearchActivity.class).setup();
        tap(screen.get().findViewById(R.id.recycler), "Everyday words");
        screen.recreate();
        idle();
        Dialog sheet = dialog(shown(screen.get(), VocabDetailsSheet.class));
        assertTrue(texts(sheet.getWindow().getDecorView()).contains("Common nouns for daily life at home."));
    }

    @Test
    public void addTheSearchedWordToMyListsChoosingTheTranslationForAMultilingualOne() throws Exception {
        MainActivity main = launch();
        logIn();
        String en = makeList("Reading", "en", "");
        String multi = makeList("Reading pairs", "en-kok", "");
        makeList("Konkani only", "kok", "");
        JsonObject day = Dict.today();
        SearchResultActivity result = addWordOfTheDay(main);
        Dialog sheet = dialog(shown(result, AddWordFragment.class));
        RecyclerView lists = sheet.findViewById(R.id.recycler);
        waitUntil(() -> rows(lists) == 2);
        assertFalse(texts(lists).contains("Konkani only"));

        row(lists, "Reading").findViewById(R.id.ib_add).performClick();
        waitUntil(() -> "Word added".equals(ShadowToast.getTextOfLatestToast()));
        row(lists, "Reading pairs").findViewById(R.id.ib_add).performClick();
        idle();
        Dialog pair = dialog(shown(result, SelectWordPairSheet.class));
        tap(pair.findViewById(R.id.recycler), day.get("win").getAsString());
        pair.findViewById(R.id.btn_continue).performClick();
        waitUntil(() -> shows(row(lists, "Reading pairs"), "1"));
        assertTrue(call("GET", "lists/list/" + en, null).contains("\"word\":\"" + day.get("wen").getAsString() + "\""));
        assertTrue(call("GET", "lists/list/" + multi, null).contains("\"word1\":\"" + day.get("wen").getAsString()
                + "\",\"word2\":\"" + day.get("win").getAsString() + "\""));
    }

    @Test
    public void pickWordsFromCapturedTextSortAndAddToFavouritesOrToAList() throws Exception {
        MainActivity main = launch();
        logIn();
        makeList("Animals", "en", "");
        Dialog sheet = captured(main, "The dog saw a cat. The dog ran to the house.");
        RecyclerView words = sheet.findViewById(R.id.recycler);
        waitUntil(() -> rows(words) == 3);
        ((Spinner) sheet.findViewById(R.id.spinner)).setSelection(1); // Repeated
        frame();
        assertEquals("dog", texts(words).get(0));

        sheet.findViewById(R.id.btn_favorite).performClick();
        assertEquals("No words selected!", ShadowToast.getTextOfLatestToast());
        tap(words, "dog");
        tap(words, "cat");
        sheet.findViewById(R.id.btn_favorite).performClick();
        assertEquals("2 words added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(2, new FavoritesManager(main.getSharedPreferences("pelravo_cfg", 0), main.getApplication())
                .getFavoritesForLanguage("en").size());

        sheet.findViewById(R.id.btn_continue).performClick();
        idle();
        RecyclerView lists = dialog(shown(main, AddWordFragment.class)).findViewById(R.id.recycler);
        waitUntil(() -> rows(lists) == 1);
        row(lists, "Animals").findViewById(R.id.ib_add).performClick();
        waitUntil(() -> shows(row(lists, "Animals"), "2"));
        frame();
        row(lists, "Animals").findViewById(R.id.ib_add).performClick();
        assertEquals("Word already added!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchListsByNameWithSortAndFilter() throws Exception {
        MainActivity main = launch();
        openHub(main);
        main.findViewById(R.id.ll_featured).findViewById(R.id.ib_search).performClick();
        QuizzSearchActivity search = Robolectric.buildActivity(QuizzSearchActivity.class, started(QuizzSearchActivity.class)).setup().get();
        RecyclerView found = search.findViewById(R.id.recycler);
        waitUntil(() -> shows(found, "Everyday words"));
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("konkani", false);
        waitUntil(() -> seen(found).equals(Arrays.asList("Animals in Konkani", "4 words", "Konkani basics", "10 words")));

        search.findViewById(R.id.ib_sort).performClick();
        pick(R.id.name);
        waitUntil(() -> seen(found).size() == 4 && texts(found).get(0).equals("Animals in Konkani"));
        search.findViewById(R.id.ib_filter).performClick();
        pick(R.id.bilingual);
        waitUntil(() -> seen(found).equals(Arrays.asList("Animals in Konkani", "4 words")));

        ((SearchView) search.findViewById(R.id.search_view)).setQuery("zebra", false);
        waitUntil(() -> shows(found, "No search results found!"));
    }

    @Test
    public void viewAllOpensTheFullGridOfMyListsOrOfFeaturedLists() throws Exception {
        MainActivity main = launch();
        logIn();
        makeList("Garden", "en", "");
        openHub(main);
        main.findViewById(R.id.tv_vm_public).performClick();
        idle();
        assertTrue(current(main) instanceof AllVocabFragment);
        tap(list(main, R.id.recycler), "Nature");
        assertTrue(shown(main, VocabDetailsSheet.class).isAdded());

        main.getSupportFragmentManager().popBackStackImmediate();
        waitUntil(() -> main.findViewById(R.id.tv_vm_private) != null);
        main.findViewById(R.id.tv_vm_private).performClick();
        idle();
        RecyclerView mine = list(main, R.id.recycler);
        waitUntil(() -> rows(mine) == 1);
        assertTrue(texts(mine).contains("Garden"));
    }

    @Test
    public void homeCarouselShowsFeaturedListsAndOpensTheirDetails() throws Exception {
        MainActivity main = launch();
        RecyclerView carousel = main.findViewById(R.id.lists_container).findViewById(R.id.recycler);
        tap(carousel, "Everyday words");
        assertTrue(texts(dialog(shown(main, VocabDetailsSheet.class)).getWindow().getDecorView()).contains("Common nouns for daily life at home."));
    }

    @Test
    public void theNewPushTokenIsSentToTheListsServerAtLaunch() throws Exception {
        AppStart.freshProcess();
        Robolectric.setupService(SKNotificationService.class).onNewToken("token-" + System.nanoTime());
        launch(); // MainActivity starts TokenUpdateTask
        PrefsManager prefs = PrefsManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        waitUntil(prefs::isFcmTokenSaved);
        assertTrue(prefs.getQuizzSession().startsWith("g")); // the tid the server handed out for this device
    }

    @Test
    public void favouritesAreKeptInTheServerListsOnceLoggedIn() throws Exception {
        MainActivity main = launch();
        logIn();
        favouriteWordOfTheDay(main, R.id.ib_english);

        main.findViewById(R.id.btn_favorite).performClick(); // the first sync makes the server list from the saved words
        waitUntil(() -> call("GET", "lists/user?type=2&name=fave-en-kok", null).contains("\"listLength\":1"));
        String id = call("GET", "lists/user?type=2&name=fave-en-kok", null).replaceAll(".*\"listId\":\"([^\"]+)\".*", "$1");
        String word = wordOfTheDay();
        assertTrue(call("GET", "lists/list/" + id, null).contains("\"word\":\"" + word + "\""));

        call("POST", "lists/list/" + id + "/word:batchInsert", "{\"words\":[\"river\"]}"); // added on another device
        main.getSupportFragmentManager().popBackStackImmediate();
        favouriteWordOfTheDay(main, R.id.ib_english); // taken off on the phone
        Dict.lookUp(main, "star").findViewById(R.id.favorite_button).performClick(); // added on the phone
        main.findViewById(R.id.btn_favorite).performClick();
        waitUntil(() -> shows(main.findViewById(R.id.history_list), "river"));
        frame();
        assertEquals(Arrays.asList("star", "river"), Dict.rows(main.findViewById(R.id.history_list)));
        waitUntil(() -> {
            String onServer = call("GET", "lists/list/" + id, null);
            return onServer.contains("\"word\":\"star\"") && onServer.contains("\"word\":\"river\"") && !onServer.contains("\"word\":\"" + word + "\"");
        });
    }

    private static RemoteMessage push(String... data) {
        Bundle b = new Bundle();
        b.putString("gcm.n.e", "1");
        b.putString("gcm.n.title", "New list");
        for (int i = 0; i < data.length; i += 2) b.putString(data[i], data[i + 1]);
        return new RemoteMessage(b);
    }

    /** A push naming the list arrives; returns what its notification opens when tapped. */
    private static Intent tappedPush(String listId) {
        SKNotificationService fcm = Robolectric.setupService(SKNotificationService.class);
        fcm.onMessageReceived(push("section", "1", "listid", listId));
        NotificationManager nm = (NotificationManager) fcm.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(shadowOf(nm).getNotification(950).contentIntent).getSavedIntent();
    }

    @Test
    public void aPushWithAListIdOpensThatListsQuizAndALeaderboardPushTheLeaderboard() throws Exception {
        launch();
        Intent tap = tappedPush("f2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        idle();
        assertTrue(current(main) instanceof VocabularyFragment);
        assertEquals("f2", started(QuizzActivity.class).getStringExtra("list_id"));

        // App in the background: the data reaches the splash, whose extras handling runs once its integrity check
        // passes (the check stays in force: its delayed launch is taken off the queue, as at the start).
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                new Intent(Intent.ACTION_MAIN).putExtra("notif_leaderboard", "1")).create().get();
        ReflectionHelpers.callStaticMethod(AppStart.class, "dropPendingSplashWork");
        ReflectionHelpers.callInstanceMethod(splash, "handleNotificationExtras");
        Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup();
        idle();
        started(LeaderBoardActivity.class);
    }

    @Test
    public void aListsQuizOpenedByAPushIsNotOpenedAgainWhenTheScreenRotates() throws Exception {
        launch();
        Intent tap = tappedPush("f2");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, tap).setup();
        idle();
        started(QuizzActivity.class);
        screen.recreate();
        idle();
        assertTrue(current(screen.get()) instanceof VocabularyFragment);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
