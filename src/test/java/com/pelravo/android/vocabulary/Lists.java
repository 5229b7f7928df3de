package com.pelravo.android.vocabulary;

import static com.pelravo.android.AppStart.idle;
import static com.pelravo.android.AppStart.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.MainActivity;
import com.pelravo.android.home.AddToFavDialog;
import com.pelravo.android.registration.RegistrationActivity;
import com.pelravo.android.search.Dict;
import com.pelravo.android.search.SearchResultActivity;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.dictionary.konkani.english.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** Steps the vocabulary-list tests share. */
final class Lists {

    private Lists() {
    }

    /** A new member, registered through the server and confirmed, logs in on the login screen. */
    static void logIn() throws Exception {
        String email = "lists" + System.nanoTime() + "@example.com";
        call("POST", "api/v1/member", "{\"email\":\"" + email + "\",\"password\":\"secret1\",\"screen_name\":\"Tester\"}");
        StandInServer.confirmMember(email);
        RegistrationActivity login = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_email)).setText(email);
        ((EditText) login.findViewById(R.id.user_password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> PrefsManager.getInstance(RuntimeEnvironment.getApplication()).isLoggedIn());
    }

    /** A call to the stand-in server as the logged-in member (to set up or read stored state). */
    static String call(String method, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("Authorization", "Bearer " + PrefsManager.getInstance(RuntimeEnvironment.getApplication()).getJwt());
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream o = c.getOutputStream()) {
                    o.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (Scanner s = new Scanner(c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream(), "UTF-8").useDelimiter("\\A")) {
                return s.hasNext() ? s.next() : "";
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Makes a list of the member's on the server; returns its id. */
    static String makeList(String name, String lang, String words) {
        String r = call("POST", "lists/user", "{\"listName\":\"" + name + "\",\"listDes\":\"\",\"listLang\":\"" + lang
                + "\",\"listType\":0,\"words\":[" + words + "]}");
        return r.replaceAll(".*\"listId\":\"([^\"]+)\".*", "$1");
    }

    /** Home menu -> Vocabulary; returns once the featured lists are on screen. */
    static void openHub(MainActivity main) {
        main.findViewById(R.id.btn_vocab).performClick();
        waitUntil(() -> main.findViewById(R.id.recycler_public) != null && rows(list(main, R.id.recycler_public)) > 0);
    }

    static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    /** The row of a list whose text view shows exactly this text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text + " in " + texts(list));
    }

    /** Lets a frame pass, as between two taps of a user. */
    static void frame() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    /** The texts a view shows once a frame has passed (the screen laid out what changed). */
    static List<String> seen(View view) {
        frame();
        return texts(view);
    }

    static int rows(RecyclerView list) {
        frame();
        return list.getChildCount();
    }

    static boolean shows(View view, String text) {
        return seen(view).contains(text);
    }

    /** Waits for the row, then taps it. */
    static void tap(RecyclerView list, String text) {
        waitUntil(() -> shows(list, text));
        row(list, text).performClick();
        frame();
    }

    /** The texts a user sees in a view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The fragment of this class shown anywhere in the activity. */
    static <T extends Fragment> T shown(FragmentActivity a, Class<T> type) {
        T f = find(a.getSupportFragmentManager(), type);
        assertNotNull(type.getSimpleName() + " is not shown", f);
        return f;
    }

    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** Taps a card of my lists on the hub; returns the list's details sheet. */
    static Dialog openSheet(MainActivity main, String card) {
        tap(list(main, R.id.recycler_private), card);
        return dialog(shown(main, VocabDetailsSheet.class));
    }

    static Dialog dialog(DialogFragment f) {
        return f.requireDialog();
    }

    /** Checks the title of the alert shown last and taps its positive button. */
    static void confirm(String title) {
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) alert.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The activity the app started last; asserts its class. */
    static Intent started(Class<? extends Activity> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The English word of the day. */
    static String wordOfTheDay() throws IOException {
        return Dict.today().get("wen").getAsString();
    }

    /** Home: looks up the word of the day and taps + on its Meaning tab; returns the results screen. */
    static SearchResultActivity addWordOfTheDay(MainActivity main) throws IOException {
        return addWordOfTheDayOn(main).get();
    }

    /** As addWordOfTheDay; returns the results screen's controller (to rotate it). */
    static ActivityController<SearchResultActivity> addWordOfTheDayOn(MainActivity main) throws IOException {
        String word = wordOfTheDay();
        waitUntil(() -> texts(main.findViewById(R.id.word)).contains(word));
        main.findViewById(R.id.word).performClick();
        ActivityController<SearchResultActivity> screen = Robolectric.buildActivity(SearchResultActivity.class, started(SearchResultActivity.class)).setup();
        SearchResultActivity result = screen.get();
        waitUntil(() -> result.findViewById(R.id.btn_add) != null && result.findViewById(R.id.btn_add).isShown());
        result.findViewById(R.id.btn_add).performClick();
        idle();
        return screen;
    }

    /** Home: the word of the day's heart, then the hearts of the given words (R.id.ib_english, R.id.ib_hindi). */
    static void favouriteWordOfTheDay(MainActivity main, int... hearts) throws IOException {
        String word = wordOfTheDay();
        waitUntil(() -> texts(main.findViewById(R.id.word)).contains(word));
        main.findViewById(R.id.ib_favorite).performClick();
        idle();
        Dialog d = dialog(shown(main, AddToFavDialog.class));
        for (int heart : hearts) d.findViewById(heart).performClick();
        d.findViewById(R.id.tv_close).performClick();
        idle();
    }

    /** The words sheet on text a capture hands on (recognition cannot run here: ML Kit stand-in). */
    static Dialog captured(MainActivity main, String text) {
        ExportWordsDialog.newInstance(text).show(main.getSupportFragmentManager(), null);
        idle();
        return dialog(shown(main, ExportWordsDialog.class));
    }

    /** Taps the item of the popup menu shown last. */
    static void pick(int item) {
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }
}
