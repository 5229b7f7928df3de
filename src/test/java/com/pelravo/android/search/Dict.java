package com.pelravo.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.AppStart;
import com.pelravo.android.MainActivity;
import com.pelravo.dictionary.konkani.english.R;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/** Steps the dictionary tests share: what the app started next, the results screen, rows, the calls to the server. */
public final class Dict {

    /** Request lines ("GET http://…/path?…") the app's HTTP client logged, oldest first. */
    public static final List<String> CALLS = new CopyOnWriteArrayList<>();

    static {
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                String m = record.getMessage();
                if (m != null && m.startsWith("--> ") && !m.startsWith("--> END")) CALLS.add(m.substring(4));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    private Dict() {
    }

    /** How many calls to the path were made so far. */
    public static int calls(String path) {
        int n = 0;
        for (String c : CALLS) if (c.contains("/" + path + "?") || c.endsWith("/" + path)) n++;
        return n;
    }

    /** What the stand-in server answers to a GET of the path (for values that change by day or with searches). */
    public static JsonObject ask(String path) throws IOException {
        try (InputStream in = new URL(StandInServer.baseUrl() + path).openStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The server's word and quote of the day (they change by date). */
    public static JsonObject today() throws IOException {
        return ask("qwapi?os=android&t=3&lc=kok");
    }

    /** The activity the app started last (and asserts it is of the given class). */
    public static Intent started(Class<? extends Activity> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Shows the results screen the app asked for, once its answer is on screen. */
    public static SearchResultActivity results(Intent intent) {
        SearchResultActivity screen = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        AppStart.waitUntil(() -> screen.searchPresenter.getResult() != null || screen.searchPresenter.getException() != null);
        AppStart.idle();
        return screen;
    }

    /**
     * The results screen the app asked for, shown over MainActivity (stopped meanwhile), its heart tapped if asked;
     * then back to MainActivity.
     */
    public static void resultsAndBack(boolean heart) {
        ActivityController<MainActivity> back = AppStart.mainController;
        back.pause().stop();
        SearchResultActivity screen = results(started(SearchResultActivity.class));
        if (heart) screen.findViewById(R.id.favorite_button).performClick();
        screen.finish();
        back.restart().resume();
        AppStart.idle();
    }

    /** From Home: the toolbar's search button; the search box. */
    public static SearchActivity openSearch(MainActivity main) {
        main.findViewById(R.id.ib_search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started(SearchActivity.class)).setup().get();
        AppStart.idle();
        return search;
    }

    /** Types into the search box, and presses its search key if asked. */
    public static void type(SearchActivity search, String text, boolean submit) {
        EditText box = search.findViewById(androidx.appcompat.R.id.search_src_text);
        box.setText(text);
        if (submit) box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppStart.idle();
    }

    /** From Home: the word typed into the search box and submitted; the results screen once answered. */
    public static SearchResultActivity lookUp(MainActivity main, String word) {
        SearchActivity search = openSearch(main);
        type(search, word, true);
        return results(started(SearchResultActivity.class));
    }

    /** Taps the row of a list that shows the text. */
    public static void tapRow(View root, String text) {
        View row = row(root, text);
        assertNotNull("no row shows " + text, row);
        row.performClick();
        AppStart.idle();
    }

    /** The text view with exactly this text if it takes taps, else the list row (child of a RecyclerView) holding it. */
    public static View row(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            if (root.hasOnClickListeners()) return root;
            View v = root;
            while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            return v.getParent() instanceof RecyclerView ? v : root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of a list's rows (R.id.content), in order. */
    public static List<String> rows(RecyclerView list) {
        List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.content);
            if (t != null) texts.add(t.getText().toString());
        }
        return texts;
    }
}
