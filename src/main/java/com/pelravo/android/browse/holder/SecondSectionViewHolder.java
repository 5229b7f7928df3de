/*
 * Row holder that shows one word. bind sets the text, stores the word and listener and makes the
 * whole row clickable. A click then reports the word with the fixed code 2, so bind must run
 * before any click.
 */
package com.pelravo.android.browse.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.browse.adapter.BrowseAdapter;

public class SecondSectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView textView;
    private BrowseAdapter.ClickListener listener;
    private String word;
    private View rootView;


    public void bind(String word, BrowseAdapter.ClickListener listener) {
        this.textView.setText(word);
        this.word = word;
        rootView.setOnClickListener(this);
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(2, word);
    }

    protected SecondSectionViewHolder() {
        super(null);
    }
}
