/*
 * Fetches browse word lists from the online service asynchronously and reports each outcome as an
 * event on the injected EventBus instead of returning it. The row argument selects which event
 * type is posted. A failure posts the same event type with a null list, so subscribers handle
 * success and error in one shape.
 */
package com.pelravo.android.browse;

import com.pelravo.android.api.OnlineService;
import com.pelravo.android.browse.event.HistoryListEvent;
import com.pelravo.android.browse.event.SearchResultEvent;
import com.pelravo.android.browse.event.SuggestionListEvent;
import com.pelravo.android.browse.event.WordListEvent;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BrowseController {

    private final EventBus eventBus;
    private final OnlineService onlineService;

    public BrowseController(EventBus eventBus, OnlineService onlineService) {
        this.eventBus = eventBus;
        this.onlineService = onlineService;
    }

    /**
     * Row 0 posts a WordListEvent, row 1 a SuggestionListEvent and row 2 a HistoryListEvent. Any
     * other value posts nothing.
     */
    private void postResult(int i, ArrayList<String> result) {
        switch (i) {
            case 0:
                eventBus.post(new WordListEvent(result));
                break;
            case 1:
                eventBus.post(new SuggestionListEvent(result));
                break;
            case 2:
                eventBus.post(new HistoryListEvent(result));
                break;
        }
    }

    /**
     * This returns at once, and the result arrives later through Retrofit's callback. With
     * isSearch true, a SearchResultEvent carrying row as its code is posted instead of a row
     * event.
     */
    public void fetchBrowse(String sLang, String tLang, int accessType, int row, String query, boolean isSearch) {
        onlineService.getBrowseResult(sLang, tLang, accessType, row, query).enqueue(new Callback<ArrayList<String>>() {

            @Override
            public void onFailure(@NotNull Call<ArrayList<String>> call, @NotNull Throwable t) {
                if (!isSearch)
                    postResult(row, null);
                else
                    eventBus.post(new SearchResultEvent(null, row));

            }

            @Override
            public void onResponse(@NotNull Call<ArrayList<String>> call, @NotNull Response<ArrayList<String>> response) {
                // response.body() is null for a non-2xx response, so an HTTP error reaches
                // subscribers as a null list, just like a failure.
                if (!isSearch)
                    postResult(row, response.body());
                else
                    eventBus.post(new SearchResultEvent(response.body(), row));
            }
        });

    }
}
