/*
 * Shows a given set of vocabulary lists with the featured row layout. Binding and clicks come from
 * VocabListAdapter's holder, so rows behave as in that adapter and only the layout differs.
 * SetsAdapter creates one of these for each set row it binds.
 */
package com.pelravo.android.vocabulary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.vocabulary.model.Vocab;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;

public class FeaturedVocabAdapter extends RecyclerView.Adapter<FeaturedVocabAdapter.FeaturedVocabViewHolder> {

    /**
     * Held by reference as passed in, not copied, so changes to the caller's list show after the
     * next notify.
     */
    ArrayList<Vocab> vocabs;
    private VocabListAdapter.VocabListCallback listener;
    private Context context;

    public FeaturedVocabAdapter(Context context, ArrayList<Vocab> vocabs, VocabListAdapter.VocabListCallback listener) {
        this.vocabs = vocabs;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull FeaturedVocabViewHolder holder, int position) {
        holder.bind(vocabs.get(position));
    }

    @NonNull
    @Override
    public FeaturedVocabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_vocab_featured, parent, false);

        // The adapter's stored context goes to the holder. The parent's context is used only to
        // inflate the row.
        return new FeaturedVocabViewHolder(context, view, listener);
    }

    @Override
    public int getItemCount() {
        return vocabs.size();
    }

    /**
     * Each override here only calls the parent's version, so behaviour matches VocabViewHolder
     * exactly.
     */
    public static class FeaturedVocabViewHolder extends VocabListAdapter.VocabViewHolder {

        public FeaturedVocabViewHolder(Context context, View itemView, VocabListAdapter.VocabListCallback listener) {
            super(context, itemView, listener);
        }

        @Override
        public void bind(Vocab vocab) {
            super.bind(vocab);
        }

        @Override
        public void setClickListeners() {
            super.setClickListeners();
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
        }
    }
}
