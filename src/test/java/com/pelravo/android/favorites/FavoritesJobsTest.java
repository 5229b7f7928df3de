package com.pelravo.android.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ActionMode;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelravo.android.AppStart;
import com.pelravo.android.MainActivity;
import com.pelravo.android.forum.Members;
import com.pelravo.android.history.HistoryJobsTest;
import com.pelravo.android.search.Dict;
import com.pelravo.android.search.SearchResultActivity;
import com.pelravo.dictionary.konkani.english.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Favourites: added from the results (from Home: HomeJobsTest), one tab per language, removed with undo. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesJobsTest {

    @Test
    public void favouritesShowPerLanguageAndCanBeRemovedWithUndo() throws Exception {
        MainActivity main = AppStart.launch();
        String win = "आवय";
        for (String word : new String[] {"mother", win}) {
            Dict.lookUp(main, word).findViewById(R.id.favorite_button).performClick();
        }
        main.findViewById(R.id.btn_favorite).performClick();
        AppStart.idle();
        FavoritesFragment screen = (FavoritesFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        RecyclerView list = main.findViewById(R.id.history_list);
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals("English", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        assertEquals(List.of("mother"), Dict.rows(list));
        tabs.getTabAt(1).select();
        AppStart.idle();
        assertEquals(List.of(win), Dict.rows(list));
        Dict.tapRow(list, win);
        assertEquals(win, Dict.started(SearchResultActivity.class).getStringExtra("query"));

        // long press selects; the action mode deletes; Undo puts it back
        Dict.row(list, win).performLongClick();
        AppStart.idle();
        ActionMode mode = ReflectionHelpers.getField(screen, "actionMode");
        screen.onActionItemClicked(mode, mode.getMenu().findItem(R.id.action_delete_multiple));
        AppStart.idle();
        assertEquals(List.of("No favourite words yet."), Dict.rows(list));
        assertTrue(screen.favoriteRepository.getFavorites("kok").isEmpty());
        main.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        AppStart.idle();
        assertEquals(List.of(win), Dict.rows(list));
        assertEquals(List.of("mother"), screen.favoriteRepository.getWordsForLanguage("en"));
    }

    @Test
    public void aHeartTakenOffOnTheResultsLeavesTheListWhenItIsBack() throws Exception {
        MainActivity main = AppStart.launch();
        for (String word : new String[] {"cold", "moon"}) {
            Dict.lookUp(main, word).findViewById(R.id.favorite_button).performClick();
        }
        main.findViewById(R.id.btn_favorite).performClick();
        AppStart.idle();
        RecyclerView list = main.findViewById(R.id.history_list);
        Dict.tapRow(list, "cold");
        Dict.resultsAndBack(true);
        assertEquals(List.of("moon"), Dict.rows(list));
    }

    @Test
    public void aHeldRowStaysSelectedAndSelectAllAfterDeleteAllSelectsNothing() throws Exception {
        MainActivity main = AppStart.launch();
        Dict.lookUp(main, "moon").findViewById(R.id.favorite_button).performClick();
        main.findViewById(R.id.btn_favorite).performClick();
        AppStart.idle();
        FavoritesFragment screen = (FavoritesFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        RecyclerView list = main.findViewById(R.id.history_list);
        HistoryJobsTest.holdAndRelease(Dict.row(list, "moon"));
        ActionMode mode = ReflectionHelpers.getField(screen, "actionMode");
        assertEquals("1 Selected", mode.getTitle().toString());
        screen.onActionItemClicked(mode, mode.getMenu().findItem(R.id.action_delete_all));
        Members.answerDialog(main.getString(R.string.delete_all_favorite_words), AlertDialog.BUTTON_POSITIVE);
        screen.onActionItemClicked(mode, mode.getMenu().findItem(R.id.check_all));
        AppStart.idle();
        assertEquals(List.of("No favourite words yet."), Dict.rows(list));
        assertEquals("0 Selected", mode.getTitle().toString());
    }
}
