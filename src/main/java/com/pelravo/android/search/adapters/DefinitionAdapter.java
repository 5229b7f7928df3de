/*
 * Builds the flat list of rows for the definition view and binds them into one shared row layout.
 * buildItems runs once, from the ResultAdapter constructor, and turns each lemma's definition
 * groups into a heading row, a part-of-speech row, numbered definition rows and a blank spacer
 * row. onBindViewHolder lets the base class bind and style the main text. It then shows or hides
 * the count, example and synonym views of DetailItem rows.
 */
package com.pelravo.android.search.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelravo.android.api.model.Definition;
import com.pelravo.android.api.model.DefinitionResult;
import com.pelravo.android.api.model.LemmaDefinition;
import com.pelravo.android.api.model.SearchResult;
import com.pelravo.android.search.BaseSearchFragment;
import com.pelravo.android.search.SearchViewHolder;
import com.pelravo.android.search.items.DetailItem;
import com.pelravo.android.search.items.ResultItem;
import com.pelravo.android.util.AppUtils;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;
import java.util.List;

public class DefinitionAdapter extends ResultAdapter<DefinitionAdapter.DefinitionViewHolder> {
    /**
     * Size in sp for the content and count views of detail rows. It is assigned only after the
     * super constructor has already called buildItems.
     */
    private final float textSize;

    public DefinitionAdapter(Context context, SearchResult result, BaseSearchFragment.SearchResultListener listener, String word,
                             float textSize) {
        super(context, result, listener, word);
        this.textSize = textSize;
    }

    /**
     * Builds the synonym text through AppUtils, which receives the list and the label shown before
     * it.
     */
    private void bindSynonyms(TextView synonymTextView, ArrayList<String> items, String label) {
        AppUtils.setFormattedList(getContext(), items, synonymTextView, label);
    }

    /**
     * Called from the super constructor before textSize is assigned, so it must not read that
     * field. For one definition group with two senses it yields five rows: heading, part of
     * speech, detail 1, detail 2 and a blank spacer.
     */
    @Override
    public List<ResultItem> buildItems(SearchResult result) {
        ArrayList<LemmaDefinition> lemmaDefinitions = result.getD();
        List<ResultItem> items = new ArrayList<>();
        // A null or empty list gives a single type-3 placeholder row and hides progress.
        if (lemmaDefinitions == null || lemmaDefinitions.size() <= 0) {
            listener.setProgressVisible(false);
            items.add(new ResultItem(3, "No Match Found"));
            return items;
        }
        listener.setProgressVisible(true);
        if (lemmaDefinitions != null) {
            int index;
            for (LemmaDefinition l : lemmaDefinitions) {
                if (l.getDef() != null && l.getDef().size() > 0) {
                    for (DefinitionResult r : l.getDef()) {
                        // Type 0 is styled by the base adapter as the large heading; the type-3
                        // row below it is the part-of-speech section title.
                        items.add(new ResultItem(0, r.getL()));
                        items.add(new ResultItem(3, r.getPos()));
                        if (r.getDe() != null && r.getDe().size() > 0) {
                            // Numbering restarts at 1 for each group, so a count of 0 never
                            // appears here and the count view always shows.
                            index = 0;
                            for (Definition d : r.getDe()) {
                                ++index;
                                items.add(new DetailItem(1, d.getD(), d.getExamplesAsString(), index, d.getW(), "Synonyms: "));
                            }
                            // Empty text makes the base bind hide the main text, so this row works
                            // as a gap after each group.
                            items.add(new DetailItem(3, ""));
                        }
                    }
                }
            }
        }
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holders are recycled, so every optional view is hidden first and then shown again only for
     * rows that need it.
     */
    @Override
    public void onBindViewHolder(final DefinitionViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.countText.setVisibility(View.GONE);
        holder.exampleText.setVisibility(View.GONE);
        holder.exampleTitleText.setVisibility(View.GONE);
        holder.synonymText.setVisibility(View.GONE);
        // Only DetailItem instances carry types 1 or 2 in this adapter, so the cast below depends
        // on buildItems keeping that pairing.
        if (holder.item.getType() == 1 || holder.item.getType() == 2) {
            holder.countText.setVisibility(View.VISIBLE);
            final DetailItem d = (DetailItem) items.get(position);
            if (!TextUtils.isEmpty(d.getExample())) {
                holder.exampleText.setVisibility(View.VISIBLE);
                holder.exampleTitleText.setVisibility(View.VISIBLE);
                holder.exampleText.setText(d.getExample());
            }
            if (d.getIndex() == 0) {
                holder.countText.setVisibility(View.GONE);
            } else {
                holder.countText.setVisibility(View.VISIBLE);
                // An index of 3 renders as "3. ".
                holder.countText.setText(String.format("%s. ", Integer.valueOf(d.getIndex())));
            }
            // Only the content and count views take the configured size; the example and synonym
            // views keep their layout sizes.
            holder.contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            holder.countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // A null or empty synonym list leaves the view hidden.
            if (d.getSynonyms() == null || d.getSynonyms().isEmpty()) {
                holder.synonymText.setVisibility(View.GONE);
            } else {
                holder.synonymText.setVisibility(View.VISIBLE);
                bindSynonyms(holder.synonymText, d.getSynonyms(), d.getLabel());
            }
        }
    }

    @Override
    public DefinitionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No getItemViewType override exists, so every row inflates the same definition layout.
        return new DefinitionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_definition, parent, false));
    }

    /**
     * Caches the optional views of the definition layout. The inherited text view and item are set
     * up by SearchViewHolder and the base bind.
     */
    public static class DefinitionViewHolder extends SearchViewHolder {
        public final TextView countText;
        public final TextView exampleText;

        public final TextView exampleTitleText;
        public final TextView contentText;

        public final TextView synonymText;

        public DefinitionViewHolder(View view) {
            super(view);
            this.exampleText = view.findViewById(R.id.example);
            this.countText = view.findViewById(R.id.count);
            this.exampleTitleText = view.findViewById(R.id.example_title);
            this.contentText = view.findViewById(R.id.content);
            this.synonymText = view.findViewById(R.id.tv_synonym);
        }
    }
}
