package com.pelravo.android.browse;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.AppStart;
import com.pelravo.android.MainActivity;
import com.pelravo.android.browse.adapter.BrowseAdapter;
import com.pelravo.android.browse.event.SearchResultEvent;
import com.pelravo.android.search.Dict;
import com.pelravo.android.search.SearchResultActivity;
import com.pelravo.dictionary.konkani.english.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** Browse: three linked rows (letters, words of a letter, words of two letters), the language swap, more on scroll. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    private static List<String> row(MainActivity main, int id) {
        RecyclerView list = main.findViewById(id);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_text)).getText().toString());
        return texts;
    }

    private static int size(MainActivity main, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) main.findViewById(id)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Waits for the chain of rows to end: the third row gets a new list. */
    private static void waitForRows(MainActivity main, RecyclerView.Adapter<?> lastThirdRow) {
        AppStart.waitUntil(() -> {
            RecyclerView.Adapter<?> third = ((RecyclerView) main.findViewById(R.id.rv_3)).getAdapter();
            return third != null && third != lastThirdRow;
        });
        AppStart.idle();
    }

    private static RecyclerView.Adapter<?> thirdRow(MainActivity main) {
        return ((RecyclerView) main.findViewById(R.id.rv_3)).getAdapter();
    }

    @Test
    public void threeLinkedRowsSwapLanguagesAndLoadMoreOnScroll() throws Exception {
        MainActivity main = AppStart.launch();
        main.findViewById(R.id.btn_browse).performClick();
        waitForRows(main, null);
        // Konkani first: 25 first letters, 20 a page; scrolled to the end once, the next page is added
        assertEquals("Konkani", ((TextView) main.findViewById(R.id.tv_src)).getText().toString());
        assertEquals(20, size(main, R.id.rv_1));
        assertEquals(List.of("आ", "इ"), row(main, R.id.rv_1).subList(0, 2));
        assertEquals(List.of("आवय"), row(main, R.id.rv_2));
        RecyclerView letters = main.findViewById(R.id.rv_1);
        Object server = ReflectionHelpers.getStaticField(StandInServer.class, "current");
        synchronized (server) { // the next page is held while another row's page comes
            letters.scrollToPosition(19);
            AppStart.idle();
            EventBus.getDefault().post(new SearchResultEvent(new ArrayList<>(), 1));
            letters.scrollToPosition(0);
            AppStart.idle();
            letters.scrollToPosition(19);
            AppStart.idle();
        }
        AppStart.waitUntil(() -> size(main, R.id.rv_1) == 25);
        assertEquals(2, ((BrowseAdapter) letters.getAdapter()).position); // page 1 asked for once
        assertEquals(25, size(main, R.id.rv_1));

        // swapped to English; a letter tapped fills the second row with its words, the third with those of the first word's start
        RecyclerView.Adapter<?> third = thirdRow(main);
        main.findViewById(R.id.ib_swap).performClick();
        waitForRows(main, third);
        assertEquals("English", ((TextView) main.findViewById(R.id.tv_src)).getText().toString());
        assertEquals(List.of("b", "c", "d"), row(main, R.id.rv_1).subList(0, 3));
        assertEquals(List.of("bad", "ball", "beautiful"), row(main, R.id.rv_2).subList(0, 3));
        assertEquals(List.of("bad", "ball"), row(main, R.id.rv_3));
        third = thirdRow(main);
        Dict.tapRow(main.findViewById(R.id.rv_1), "m");
        waitForRows(main, third);
        assertEquals(List.of("moon", "mother", "mountain"), row(main, R.id.rv_2));
        assertEquals(List.of("moon", "mother", "mountain"), row(main, R.id.rv_3));
        Dict.tapRow(main.findViewById(R.id.rv_3), "mother");
        Intent search = Dict.started(SearchResultActivity.class);
        assertEquals("mother", search.getStringExtra("query"));
        assertEquals("bd", search.getStringExtra("src"));
    }
}
