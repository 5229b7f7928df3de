/*
 * Row holder that BrowseAdapter creates for every level. It shows one word, highlights it when it
 * equals the query, and reports clicks with the level code it was created with.
 */
package com.pelravo.android.browse.holder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.browse.adapter.BrowseAdapter;
import com.pelravo.android.util.AdUtils;
import com.pelravo.dictionary.konkani.english.R;

public class WordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView textView;
    private String word;
    private BrowseAdapter.ClickListener listener;
    /**
     * Level code from BrowseAdapter (0, 1 or 2), not a RecyclerView view type.
     */
    private final int viewType;
    private final View rootView;
    public WordViewHolder(@NonNull View itemView, int layoutCode) {
        super(itemView);
        rootView = itemView;
        this.viewType = layoutCode;
        textView = rootView.findViewById(R.id.tv_text);
    }

    public void bind(String word, BrowseAdapter.ClickListener listener, String query) {
        this.word = word;
        rootView.setOnClickListener(this);
        this.listener = listener;
        textView.setText(this.word);
        // Highlight the queried word, except on the third level.
        if (this.word.equals(query) && viewType != 2) {
            textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.BOLD));
            // The box background is resolved from the current theme's square_box attribute, so it
            // follows the active theme.
            textView.setBackgroundResource(AdUtils.resolveThemeAttribute(textView.getContext().getTheme(), R.attr.square_box).resourceId);
        } else {
            // Holders are recycled, so the style and background are reset here; otherwise a reused
            // row would stay bold and boxed.
            textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.NORMAL));
            textView.setBackgroundResource(R.color.transparent);
        }
    }

    @Override
    public void onClick(View v) {
        // Passing the level code lets the listener tell which level the word came from.
        listener.onItemClick(viewType, word);
    }
}
