/*
 * Builds the rows for the match view from the search result's match groups. It emits a query
 * heading, then for each group a part-of-speech title and a clickable "source : target" row per
 * match. The base adapter binds those rows and handles their clicks. getItemViewType exposes each
 * row's type, but every type inflates the same layout.
 */
package com.pelravo.android.search.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelravo.android.api.model.Match;
import com.pelravo.android.api.model.MatchResult;
import com.pelravo.android.api.model.SearchResult;
import com.pelravo.android.search.BaseSearchFragment;
import com.pelravo.android.search.SearchViewHolder;
import com.pelravo.android.search.items.ResultItem;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;
import java.util.List;

public class MatchAdapter extends ResultAdapter<SearchViewHolder> {

    public MatchAdapter(Context context, SearchResult result, BaseSearchFragment.SearchResultListener listener,String word) {
        super(context, result, listener,word);
    }

    /**
     * Runs from the ResultAdapter constructor and also switches the clear control through the
     * listener.
     */
    @Override
    public List<ResultItem> buildItems(SearchResult result) {
        ArrayList<MatchResult> matchResults = result.getM();
        List<ResultItem> items = new ArrayList<>();
        if (matchResults == null || matchResults.size()<=0) {
            listener.setClearVisible(false);
            items.add(new ResultItem(3, "No Match Found"));
            return items;
        }
        listener.setClearVisible(true);
        // A single group with a null match list stands for partial data. A notice row replaces the
        // whole list in that case.
        if (matchResults.size() == 1 && matchResults.get(0).getM() == null) {
            items.add(new ResultItem(2, "Network connection required to load more matches."));
            return items;
        }
        items.add(new ResultItem(0,result.getQ().getQuery()));
        for (MatchResult m : matchResults) {
            items.add(new ResultItem(3, m.getPos()));
            if (m.getM() != null && m.getM().size() > 0) {
                for (Match t : m.getM()) {
                    // The source term becomes the secondary value. The base click handler passes
                    // it to onSearchRequested, so tapping "a : b" searches for "a".
                    items.add(new ResultItem(2, t.getS() + " : " + t.getT(), t.getS()));
                }
            }
        }
        return items;
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_matches, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps separate recycled pools for each row type even though onCreateViewHolder ignores
     * viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }
}
