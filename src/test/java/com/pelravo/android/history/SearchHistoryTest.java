package com.pelravo.android.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.pelravo.android.model.Word;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

// Application: PelravoApplication is not in the build yet.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchHistoryTest {

    @Test
    public void searchedWordsAreKeptNewestFirstWithoutRepeatsAndSaved() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("pelravo_cfg", Context.MODE_PRIVATE);
        SearchHistory history = new SearchHistory(prefs, context);
        history.clearHistory();

        history.addToHistory(new Word("ghar", "house", 0));
        history.addToHistory(new Word("pani", "water", 0));
        history.addToHistory(new Word("ghar", "house", 0));

        assertEquals(Arrays.asList("ghar", "pani"), Word.toWordList(history.getHistory()));
        String saved = prefs.getString("search_history", "");
        assertTrue(saved.indexOf("ghar") >= 0 && saved.indexOf("ghar") < saved.indexOf("pani"));
    }
}
