package com.pelravo.android.search;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.model.SearchItem;
import com.pelravo.android.search.items.ResultItem;
import com.pelravo.dictionary.konkani.english.R;

/**
 * Row holder shared by the result, history and favorites lists. The row text sits in R.id.content;
 * the whole row is the click target.
 */
public class SearchViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;
    public final TextView wordView;
    public final View itemLayout;
    public final View container;
    public ResultItem item;
    public SearchItem searchItem;

    public SearchViewHolder(View view) {
        super(view);
        textView = view.findViewById(R.id.content);
        // The favorites rows show the word in the same text view as the other lists.
        wordView = textView;
        itemLayout = view;
        container = view;
    }
}
