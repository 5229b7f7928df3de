/*
 * Turns a SearchResult into a flat list of typed ResultItem rows. The list starts with a row
 * holding the query. A "Synonyms" header follows, with one row per string from getS(), then an
 * "Antonyms" header with one row per string from getA(). When both lists are null or empty, the
 * list is a single "No Match Found" row. Every row is inflated from the same layout, and each
 * row's type number is returned as its view type, while binding is left to ResultAdapter.
 */
package com.pelravo.android.search.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelravo.android.api.model.SearchResult;
import com.pelravo.android.search.BaseSearchFragment;
import com.pelravo.android.search.SearchViewHolder;
import com.pelravo.android.search.items.ResultItem;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;
import java.util.List;

public class SynonymAdapter extends ResultAdapter<SearchViewHolder> {

    public SynonymAdapter(Context context, SearchResult searchResult, BaseSearchFragment.SearchResultListener listener, String query) {
        super(context, searchResult, listener, query);
    }

    @Override
    public List<ResultItem> buildItems(SearchResult searchResult) {
        List<ResultItem> list = new ArrayList<>();
        // The check passes when either list has at least one entry. For example, an empty getS()
        // and two strings in getA() give four rows: the query row, the "Antonyms" header and two
        // word rows.
        if ((searchResult.getS() != null && !searchResult.getS().isEmpty()) || (searchResult.getA() != null && !searchResult.getA().isEmpty())) {
            // Reports to the host that the synonyms tab has data.
            listener.setRefreshing(true);
            // Type 0 is used only for this first row, which carries the query text.
            list.add(new ResultItem(0, searchResult.getQ().getQuery()));


                if (searchResult.getS() != null && !searchResult.getS().isEmpty()) {
                    list.add(new ResultItem(3, "Synonyms"));
                    for (String word : searchResult.getS()) {
                        // Each word row uses type 2 and passes the word as both of its text
                        // arguments.
                        list.add(new ResultItem(2, word, word));
                    }
                }

                // The "Antonyms" header is added only when the antonym list is non-null and
                // non-empty, matching the synonym check.
                if (searchResult.getA() != null && !searchResult.getA().isEmpty()) {
                    list.add(new ResultItem(3, "Antonyms"));
                    for (String word : searchResult.getA()) {
                        list.add(new ResultItem(2, word, word));
                    }
                }

            return list;
        } else {
            // Reports false when there is nothing to show, and the only row is the type 3 message.
            listener.setRefreshing(false);
            list.add(new ResultItem(3, "No Match Found"));
            return list;
        }
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Every view type uses this one layout, so viewType is not consulted here.
        View view = inflater.inflate(R.layout.fragment_synonym, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the type number given to the ResultItem in buildItems, which is 0, 2 or 3 for
        // rows built there.
        return items.get(position).getType();
    }
}
