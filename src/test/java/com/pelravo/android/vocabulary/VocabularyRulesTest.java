package com.pelravo.android.vocabulary;

import static com.pelravo.android.AppStart.idle;
import static com.pelravo.android.AppStart.launch;
import static com.pelravo.android.AppStart.waitUntil;
import static com.pelravo.android.vocabulary.Lists.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.MainActivity;
import com.pelravo.android.registration.RegistrationActivity;
import com.pelravo.android.search.SearchResultActivity;
import com.pelravo.dictionary.konkani.english.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The rules and error paths the list jobs rest on: logged out, offline, empty or taken names, nothing found. */
@RunWith(RobolectricTestRunner.class)
public class VocabularyRulesTest {

    @Test
    public void loggedOutUsersAreSentToLogInAndTheFormRefusesAnEmptyOrTakenName() throws Exception {
        MainActivity main = launch();
        openHub(main);
        assertTrue(main.findViewById(R.id.new_vocab).isShown());
        main.findViewById(R.id.new_vocab).performClick();
        idle();
        confirm(main.getString(R.string.log_in));
        started(RegistrationActivity.class);

        logIn();
        makeList("Taken", "en", "");
        main.getSupportFragmentManager().popBackStackImmediate();
        openHub(main);
        main.findViewById(R.id.btn_create).performClick();
        idle();
        Dialog form = dialog(shown(main, CreateListDialog.class));
        EditText name = form.findViewById(R.id.edit_name);
        name.setText("   ");
        form.findViewById(R.id.btn_create).performClick();
        assertEquals("Empty!", String.valueOf(name.getError()));
        assertTrue(form.findViewById(R.id.btn_create).isEnabled());

        name.setText("Taken");
        form.findViewById(R.id.btn_create).performClick();
        waitUntil(() -> "A list with this name already exists.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isShowing());
        assertTrue(form.findViewById(R.id.btn_create).isEnabled());
    }

    @Test
    public void detailsSheetOfALoggedOutUserOffersLoginAndAnEmptyListHasNoQuiz() throws Exception {
        MainActivity main = launch();
        tap(main.findViewById(R.id.lists_container).findViewById(R.id.recycler), "Nature");
        Dialog sheet = dialog(shown(main, VocabDetailsSheet.class));
        sheet.findViewById(R.id.btn_summary).performClick();
        assertEquals("Please login to see summary", ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.btn_login).performClick();
        started(RegistrationActivity.class);
        assertFalse(sheet.isShowing());

        logIn();
        makeList("Nothing yet", "en", "");
        openHub(main);
        sheet = openSheet(main, "Nothing yet");
        assertFalse(sheet.findViewById(R.id.tv_quiz).isShown());
        sheet.findViewById(R.id.tv_quiz).performClick();
        assertEquals("Vocabulary is empty!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likedWordsCountsComeFromTheServerListsWhenNoneAreSavedHere() throws Exception {
        MainActivity main = launch();
        logIn();
        call("POST", "lists/user", "{\"listName\":\"fave-kok-en\",\"listLang\":\"kok\",\"listType\":2,\"words\":[\"घर\",\"उदक\",\"आवय\"]}");
        openHub(main);
        waitUntil(() -> main.findViewById(R.id.tv_hi).isShown());
        assertEquals("3", ((TextView) main.findViewById(R.id.tv_hi)).getText().toString());
        assertTrue(main.findViewById(R.id.ib_update_fav_en).isShown()); // none on either side for English
    }

    @Test
    public void favouritesOpenedFromTheKonkaniCardSyncTheKonkaniList() throws Exception {
        MainActivity main = launch();
        logIn();
        call("POST", "lists/user", "{\"listName\":\"fave-kok-en\",\"listLang\":\"kok\",\"listType\":2,\"words\":[\"घर\"]}");
        openHub(main);
        main.findViewById(R.id.card_hindi).performClick();
        waitUntil(() -> shows(main.findViewById(R.id.history_list), "घर"));
    }

    @Test
    public void offlineTheHubSaysSoAndNoListFormOpens() throws Exception {
        MainActivity main = launch();
        logIn();
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.findViewById(R.id.btn_vocab).performClick();
        idle();
        assertEquals("Device is offline", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.btn_create).performClick();
        idle();
        assertEquals("Device is offline!", ShadowToast.getTextOfLatestToast());
        assertNull(find(main.getSupportFragmentManager(), CreateListDialog.class));
    }

    @Test
    public void capturedWordsNeedALoginForListsAndTextWithoutDictionaryWordsClosesTheSheet() throws Exception {
        MainActivity main = launch();
        Dialog sheet = captured(main, "The cat sat.");
        RecyclerView words = sheet.findViewById(R.id.recycler);
        tap(words, "cat");
        sheet.findViewById(R.id.btn_continue).performClick();
        idle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(main.getString(R.string.login_for_vocabulay)));

        sheet.findViewById(R.id.ib_close).performClick();
        ExportWordsDialog.newInstance("Zzyzx qwv.").show(main.getSupportFragmentManager(), null);
        waitUntil(() -> "No words found in dictionary".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        assertNull(find(main.getSupportFragmentManager(), ExportWordsDialog.class));
    }

    @Test
    public void aListMadeOnTheAddSheetHoldsTheWordOrIfMultilingualAwaitsItsTranslation() throws Exception {
        MainActivity main = launch();
        logIn();
        SearchResultActivity result = addWordOfTheDay(main);
        Dialog sheet = dialog(shown(result, AddWordFragment.class));
        waitUntil(() -> shows(sheet.findViewById(R.id.tv_empty), "No items found! Create a new list."));
        RecyclerView lists = sheet.findViewById(R.id.recycler);
        for (String name : new String[]{"Books", "Book pairs"}) {
            sheet.findViewById(R.id.btn_create).performClick();
            idle();
            Dialog form = dialog(shown(result, CreateListDialog.class));
            ((EditText) form.findViewById(R.id.edit_name)).setText(name);
            if (name.equals("Book pairs")) form.findViewById(R.id.check_multilingual).performClick();
            form.findViewById(R.id.btn_create).performClick();
            waitUntil(() -> shows(lists, name));
            frame();
        }
        assertEquals(R.drawable.ic_check, added(row(lists, "Books")));
        assertEquals(R.drawable.ic_add_circle, added(row(lists, "Book pairs"))); // no word yet: its translation is asked for
        row(lists, "Book pairs").findViewById(R.id.ib_add).performClick();
        idle();
        assertTrue(shown(result, SelectWordPairSheet.class).isAdded());
    }

    @Test
    public void aFilterPickedBeforeTheSearchAnswersIsAppliedToTheAnswer() throws Exception {
        launch();
        ActivityController<QuizzSearchActivity> screen = Robolectric.buildActivity(QuizzSearchActivity.class);
        QuizzSearchActivity search = screen.create().start().resume().get();
        search.findViewById(R.id.ib_filter).performClick(); // before the first answer is in
        pick(R.id.bilingual);
        screen.visible();
        RecyclerView found = search.findViewById(R.id.recycler);
        waitUntil(() -> seen(found).equals(Arrays.asList("Animals in Konkani", "4 words")));
    }

    @Test
    public void aBlankNameThenCloseReloadsNoListsAndTheFormComesBackAfterARotation() throws Exception {
        MainActivity main = launch();
        logIn();
        makeList("Kitchen", "en", "");
        ActivityController<SearchResultActivity> result = addWordOfTheDayOn(main);
        Dialog sheet = dialog(shown(result.get(), AddWordFragment.class));
        RecyclerView lists = sheet.findViewById(R.id.recycler);
        waitUntil(() -> shows(lists, "Kitchen"));
        makeList("Elsewhere", "en", ""); // made on another device: shown only once the sheet reloads its lists
        sheet.findViewById(R.id.btn_create).performClick();
        idle();
        Dialog form = dialog(shown(result.get(), CreateListDialog.class));
        form.findViewById(R.id.btn_create).performClick(); // name left blank
        form.findViewById(R.id.ib_close).performClick();
        for (int i = 0; i < 50; i++) { // a second for a reload to come in, were one asked for
            frame();
            Thread.sleep(20);
        }
        assertFalse(shows(lists, "Elsewhere"));

        sheet.findViewById(R.id.btn_create).performClick();
        idle();
        result.recreate();
        idle();
        assertTrue(dialog(shown(result.get(), CreateListDialog.class)).findViewById(R.id.edit_name).isShown());
    }

    @Test
    public void aFilterPickedWhileANewSearchRunsAfterTheNoneFilterIsAppliedToItsAnswer() throws Exception {
        launch();
        QuizzSearchActivity search = Robolectric.buildActivity(QuizzSearchActivity.class).setup().get();
        RecyclerView found = search.findViewById(R.id.recycler);
        waitUntil(() -> shows(found, "Everyday words"));
        search.findViewById(R.id.ib_filter).performClick();
        pick(R.id.none);
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("konkani", false);
        search.findViewById(R.id.ib_filter).performClick(); // before the new answer is in
        pick(R.id.bilingual);
        waitUntil(() -> seen(found).equals(Arrays.asList("Animals in Konkani", "4 words")));
    }

    private static int added(android.view.View row) {
        return shadowOf(((android.widget.ImageButton) row.findViewById(R.id.ib_add)).getDrawable()).getCreatedFromResId();
    }
}
