/*
 * Offers the distinct translations from a search result as a single-choice list. The strings are
 * extracted once in the constructor. Tapping a row stores its text in the adapter-wide
 * selectedTranslation, tells the listener and redraws every row. Each bind then highlights only
 * the row whose text equals the selection, using the theme's highlight attribute, and gives the
 * others the theme's button_effect background.
 */
package com.pelravo.android.vocabulary.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.api.model.SearchResult;
import com.pelravo.android.api.model.Translation;
import com.pelravo.android.api.model.TranslationResult;
import com.pelravo.android.util.AdUtils;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;

public class TranslationAdapter extends RecyclerView.Adapter<TranslationAdapter.TranslationViewHolder> {

    /**
     * Fixed after construction, in first-seen order from the search result.
     */
    final ArrayList<String> translations;
    private final TranslationListener listener;
    /**
     * Null until the first tap, so no row starts highlighted.
     */
    private String selectedTranslation;

    public TranslationAdapter(TranslationListener listener, SearchResult result) {
        this.listener = listener;
        this.translations = extractTranslations(result);
    }

    /**
     * Walks every result's tr list and keeps each translation text once, in first-seen order. For
     * example, results [["a","b"],["b","c"]] give ["a","b","c"]. A null or empty outer list, or a
     * result whose tr is null, adds nothing. The contains check is a linear scan.
     */
    public ArrayList<String> extractTranslations(SearchResult searchResult) {

        ArrayList<TranslationResult> translationResults = searchResult.getT();
        ArrayList<String> strings = new ArrayList<>();

        if (translationResults != null && translationResults.size() > 0) {
            for (TranslationResult translationResult : translationResults) {
                if (translationResult.getTr() != null) {
                    for (Translation translation : translationResult.getTr()) {
                        if (!strings.contains(translation.getTr()))
                            strings.add(translation.getTr());
                    }
                }
            }
        }
        return strings;
    }

    @Override
    public void onBindViewHolder(@NonNull TranslationViewHolder holder, int position) {
        holder.bind(translations.get(position));
    }

    @Override
    public int getItemCount() {
        return translations.size();
    }

    @NonNull
    @Override
    public TranslationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_choose_word_pair, parent, false);

        return new TranslationViewHolder(v);
    }

    public interface TranslationListener {
        void onTranslationSelected(String translation);
    }

    public class TranslationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView textView;
        private String selected;

        public TranslationViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
        }

        public void bind(String translation) {
            this.textView.setText(translation);
            this.selected = translation;

            // Compared with equals. Extraction removed duplicates, so at most one row matches.
            if (selected.equals(selectedTranslation)) {
                textView.setBackgroundResource(AdUtils.resolveThemeAttribute(textView.getContext().getTheme(), R.attr.highlight).resourceId);
            } else {
                // The non-selected background is set explicitly because holders are recycled and
                // may still carry the highlight.
                textView.setBackgroundResource(AdUtils.resolveThemeAttribute(textView.getContext().getTheme(), R.attr.button_effect).resourceId);
            }

            // The listener reads this holder's selected field at click time, so it always reports
            // the text the row currently shows.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            selectedTranslation = selected;
            listener.onTranslationSelected(selected);
            // A full redraw is needed because the previously highlighted row may be anywhere in
            // the list.
            notifyDataSetChanged();
        }
    }


}
