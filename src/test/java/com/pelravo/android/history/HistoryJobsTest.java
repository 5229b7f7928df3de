package com.pelravo.android.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.AppStart;
import com.pelravo.android.MainActivity;
import com.pelravo.android.model.Word;
import com.pelravo.android.search.Dict;
import com.pelravo.android.search.SearchResultActivity;
import com.pelravo.dictionary.konkani.english.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** History: the words searched, newest first; delete with undo; a tapped word searched again. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest {

    private static HistoryFragment openHistory(MainActivity main) {
        main.findViewById(R.id.btn_history).performClick();
        AppStart.idle();
        return (HistoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** A finger put on the row, held past the long-press timeout, then lifted (also for the favourites). */
    public static void holdAndRelease(View row) {
        float x = row.getWidth() / 2f, y = row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        AppStart.idle();
    }

    @Test
    public void searchedWordsShowNewestFirstAndCanBeDeletedWithUndoOrSearchedAgain() throws Exception {
        MainActivity main = AppStart.launch();
        for (String word : new String[] {"mother", "water", "mother"}) {
            Dict.lookUp(main, word);
        }
        HistoryFragment history = openHistory(main);
        RecyclerView list = main.findViewById(R.id.history_list);
        assertEquals(List.of("mother", "water"), Dict.rows(list));

        Dict.tapRow(list, "water");
        assertEquals("water", Dict.started(SearchResultActivity.class).getStringExtra("query"));

        // long press selects; the action mode deletes the selection; Undo puts it back, kept for the next start
        Dict.row(list, "water").performLongClick();
        AppStart.idle();
        ActionMode mode = history.actionMode;
        assertNotNull(mode);
        assertEquals("1 Selected", mode.getTitle().toString());
        Menu menu = mode.getMenu();
        history.onActionItemClicked(mode, menu.findItem(R.id.action_delete_multiple));
        AppStart.idle();
        assertEquals(List.of("mother"), Dict.rows(list));
        TextView snack = main.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("1 word(s) deleted", snack.getText().toString());
        View undo = main.findViewById(com.google.android.material.R.id.snackbar_action);
        undo.performClick();
        AppStart.idle();
        assertEquals(List.of("mother", "water"), Dict.rows(list));
        String saved = main.getSharedPreferences("pelravo_cfg", Context.MODE_PRIVATE).getString("search_history", "");
        assertTrue(saved, saved.contains("water"));
    }

    @Test
    public void aWordSearchedAgainFromHistoryMovesToTheFrontAndTheSelectionDeletesWhatIsShown() throws Exception {
        MainActivity main = AppStart.launch();
        for (String word : new String[] {"king", "शिक्षक", "eat"}) {
            Dict.lookUp(main, word);
        }
        HistoryFragment history = openHistory(main);
        RecyclerView list = main.findViewById(R.id.history_list);
        Dict.tapRow(list, "शिक्षक");
        Dict.resultsAndBack(false);
        assertEquals(List.of("शिक्षक", "eat", "king"), Dict.rows(list));

        Dict.row(list, "eat").performLongClick();
        AppStart.idle();
        Dict.row(list, "king").performClick();
        history.onActionItemClicked(history.actionMode, history.actionMode.getMenu().findItem(R.id.action_delete_multiple));
        AppStart.idle();
        assertEquals(List.of("शिक्षक"), Dict.rows(list));
        assertEquals(List.of("शिक्षक"), Word.toWordList(history.searchHistory.getHistory()));
    }

    @Test
    public void historyOfOlderVersionsIsTakenOverOnceEach() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("history", "pani_ghar").commit();
        app.getSharedPreferences("pelravo_cfg", Context.MODE_PRIVATE).edit()
                .putString("search_history", "[{\"word\":\"book\",\"translation\":\"kok\"}]").commit();
        MainActivity main = AppStart.launch();
        openHistory(main);
        assertEquals(List.of("book", "pani", "ghar"), Dict.rows(main.findViewById(R.id.history_list)));
    }

    @Test
    public void aRowHeldDownStaysSelectedWhenTheFingerLifts() throws Exception {
        MainActivity main = AppStart.launch();
        Dict.lookUp(main, "water");
        HistoryFragment history = openHistory(main);
        holdAndRelease(Dict.row(main.findViewById(R.id.history_list), "water"));
        assertEquals("1 Selected", history.actionMode.getTitle().toString());
    }

    @Test
    public void historyThatOnlyAnOlderVersionKeptIsTakenOver() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("history", "pani_ghar").commit();
        MainActivity main = AppStart.launch();
        openHistory(main);
        assertEquals(List.of("pani", "ghar"), Dict.rows(main.findViewById(R.id.history_list)));
    }

    @Test
    public void anOlderHistoryAlreadyTakenOverAddsNoBlankRow() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("history", "").commit();
        app.getSharedPreferences("pelravo_cfg", Context.MODE_PRIVATE).edit()
                .putString("search_history", "[{\"word\":\"book\",\"translation\":\"kok\"}]").commit();
        MainActivity main = AppStart.launch();
        openHistory(main);
        assertEquals(List.of("book"), Dict.rows(main.findViewById(R.id.history_list)));
    }
}
