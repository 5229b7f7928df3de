/*
 * Lets the user pick words from a list and reorder them. The constructor's list is sorted in
 * place: sortBy remembers the key and reorders, and setAscending reapplies the remembered key in
 * the new direction. Selection is a separate list, toggled by row taps or set by selectAll. After
 * each change the listener gets the selected count, and bind highlights selected rows. The getters
 * return the selection either as ExportedW objects or as word texts, in selection order.
 */
package com.pelravo.android.vocabulary.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.util.AdUtils;
import com.pelravo.android.vocabulary.model.ExportedW;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;
import java.util.Collections;

public class WordChooserAdapter extends RecyclerView.Adapter<WordChooserAdapter.WordChooserViewHolder> {

    private final SelectionListener listener;

    /**
     * Held by reference and sorted in place, so the caller's list is reordered too.
     */
    private final ArrayList<ExportedW> words;
    /**
     * Membership uses contains and remove, which rely on ExportedW's equals. The order is the
     * order in which words were selected.
     */
    private ArrayList<ExportedW> selectedWords = new ArrayList<>();

    private boolean ascending = true;
    /**
     * Only remembered at start: no sort runs until sortBy or setAscending is called, so the list
     * first appears in its given order.
     */
    private String sortKey = "Alphabetical";

    public WordChooserAdapter(SelectionListener listener, ArrayList<ExportedW> words) {
        this.listener = listener;
        this.words = words;
    }

    private void sortAlphabetically() {
        // Case-insensitive A to Z; descending order is made by reversing the sorted list.
        Collections.sort(words, (o1, o2) -> o1.getWord().compareToIgnoreCase(o2.getWord()));
        if (!ascending) {
            Collections.reverse(words);
        }
        notifyDataSetChanged();
    }

    private void sortByDifficulty() {
        // o2 minus o1 puts the highest value first when ascending is true. Difficulties 1, 5, 3
        // become 5, 3, 1, or 1, 3, 5 after the reverse.
        Collections.sort(words, (o1, o2) -> o2.getDiff() - o1.getDiff());
        if (!ascending) {
            Collections.reverse(words);
        }
        notifyDataSetChanged();
    }

    private void sortByFrequency() {
        // Same ordering as difficulty: the most frequent word comes first unless ascending is
        // false.
        Collections.sort(words, (o1, o2) -> o2.getFreq() - o1.getFreq());
        if (!ascending) {
            Collections.reverse(words);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears first, so true selects every word once and false empties the selection. The listener
     * then gets the new count.
     */
    public void selectAll(boolean selected) {
        selectedWords.clear();
        if (selected) selectedWords.addAll(words);
        listener.onSelectionChanged(selectedWords.size());
        notifyDataSetChanged();
    }

    /**
     * An unknown key is stored but sorts nothing, and a later setAscending with it also does
     * nothing.
     */
    public void sortBy(String key) {
        this.sortKey = key;
        switch (key) {
            case "Alphabetical":
                sortAlphabetically();
                break;

            case "Difficult":
                sortByDifficulty();
                break;

            case "Repeated":
                sortByFrequency();
                break;
        }
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    public ArrayList<ExportedW> getSelectedList() {
        // Returns the live selection, not a copy, so changes made by the caller affect what bind
        // highlights.
        return selectedWords;
    }

    /**
     * Gives the same texts as getSelectedWordTexts, in selection order.
     */
    public ArrayList<String> getSelectedWords() {
        ArrayList<String> t = new ArrayList<>();

        for (ExportedW w : selectedWords) {
            t.add(w.getWord());
        }
        return t;
    }

    @Override
    public void onBindViewHolder(@NonNull WordChooserViewHolder holder, int position) {
        holder.bind(words.get(position));
    }

    @NonNull
    @Override
    public WordChooserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_choose_word_pair, parent, false);

        return new WordChooserViewHolder(v);
    }

    public ArrayList<String> getSelectedWordTexts() {
        ArrayList<String> ws = new ArrayList<>();

        for (ExportedW w : selectedWords) {
            ws.add(w.getWord());
        }
        return ws;
    }

    /**
     * Re-sorts at once using the remembered key.
     */
    public void setAscending(boolean isAscending) {
        this.ascending = isAscending;
        sortBy(sortKey);
    }

    public class WordChooserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView wordView;
        private ExportedW word;

        public WordChooserViewHolder(@NonNull View itemView) {
            super(itemView);
            wordView = itemView.findViewById(R.id.text);
        }

        public void bind(ExportedW w) {
            this.word = w;
            wordView.setText(word.getWord());

            // Sets the highlight or the plain background on every bind, since recycled holders may
            // carry the other state.
            if (selectedWords.contains(w)) {
                wordView.setBackgroundResource(AdUtils.resolveThemeAttribute(wordView.getContext().getTheme(), R.attr.highlight).resourceId);
            } else {
                wordView.setBackgroundResource(AdUtils.resolveThemeAttribute(wordView.getContext().getTheme(), R.attr.button_effect).resourceId);
            }

            wordView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap toggles the word. The listener gets the new count and every row is redrawn.
            if (selectedWords.contains(word)) selectedWords.remove(word);
            else selectedWords.add(word);
            listener.onSelectionChanged(selectedWords.size());
            notifyDataSetChanged();
        }
    }

    public interface SelectionListener {
        void onSelectionChanged(int count);
    }
}
