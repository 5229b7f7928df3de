package com.pelravo.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.AppStart;
import com.pelravo.android.MainActivity;
import com.pelravo.dictionary.konkani.english.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The search box: suggestions, recent searches, the dictionary language, submitting. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Test
    public void typeSeeSuggestionsAndRecentSearchesPickTheLanguageAndSubmit() throws Exception {
        MainActivity main = AppStart.launch();
        SearchActivity search = Dict.openSearch(main);
        assertFalse(search.findViewById(R.id.title_recent_searches).isShown());

        Dict.type(search, "mo", false);
        RecyclerView suggestions = search.findViewById(R.id.suggestion_list);
        AppStart.waitUntil(suggestions::isShown);
        assertEquals(List.of("mother", "moon", "mountain"), Dict.rows(suggestions));

        Dict.type(search, "  ", true);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(suggestions.isShown());

        Dict.type(search, "mo", false);
        AppStart.waitUntil(suggestions::isShown);
        Dict.tapRow(suggestions, "mother");
        Intent lookup = Dict.started(SearchResultActivity.class);
        assertEquals("mother", lookup.getStringExtra("query"));
        assertEquals("ac", lookup.getStringExtra("src"));
        Dict.results(lookup);

        // the language chooser: the one dictionary, checked; the pick is what the next search uses
        search = Dict.openSearch(main);
        TextView badge = search.findViewById(R.id.tv_language);
        assertEquals("kok", badge.getText().toString());
        badge.performClick();
        AppStart.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.findViewById(R.id.check).isShown());
        Dict.tapRow(sheet.findViewById(R.id.language_rv), "Konkani");
        assertFalse(sheet.isShowing());
        assertEquals("kok", main.getSharedPreferences("pelravo_cfg", 0).getString("whichLanguage", null));

        RecyclerView recent = search.findViewById(R.id.history_list);
        assertTrue(recent.isShown());
        assertEquals(List.of("mother"), Dict.rows(recent));
        Dict.type(search, "water", true);
        lookup = Dict.started(SearchResultActivity.class);
        assertEquals("water", lookup.getStringExtra("query"));
        assertEquals("kok", lookup.getStringExtra("whichLanguage"));
        Dict.results(lookup);
        assertTrue(Dict.CALLS.get(Dict.CALLS.size() - 1).contains("dictapi?t=0&p=&q=&v=2&e=water&l=kok&src=ac"));
    }
    @Test
    public void offlineWithoutTheOfflineDictionaryNothingIsSearched() throws Exception {
        MainActivity main = AppStart.launch();
        AppStart.waitUntil(() -> main.findViewById(R.id.word).isShown());
        SearchActivity search = Dict.openSearch(main);
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);

        main.findViewById(R.id.word).performClick();
        assertEquals(main.getString(R.string.no_internet_for_search), ShadowToast.getTextOfLatestToast());
        Dict.type(search, "water", true);
        assertEquals(main.getString(R.string.no_internet_and_offline_dictionary_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
