/*
 * Builds and binds the rows for the inflection view, reusing the definition row layout and its
 * binding logic. buildItems runs during the ResultAdapter constructor and emits a leading blank
 * row. It then adds, for each inflection, a section title and a type-2 DetailItem whose synonym
 * list holds the inflected forms. On bind, the base class hides the main text of that detail row
 * because its text is null. This class then shows only the synonym view.
 */
package com.pelravo.android.search.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelravo.android.api.model.Inflection;
import com.pelravo.android.api.model.SearchResult;
import com.pelravo.android.search.BaseSearchFragment;
import com.pelravo.android.search.SearchViewHolder;
import com.pelravo.android.search.items.DetailItem;
import com.pelravo.android.search.items.ResultItem;
import com.pelravo.android.util.AppUtils;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;
import java.util.List;

public class InflectionAdapter extends ResultAdapter<InflectionAdapter.InflectionViewHolder> {
    /**
     * Size in sp for the content and count views. It is set only after buildItems has already run
     * from the super constructor.
     */
    private final float textSize;

    public InflectionAdapter(Context context, SearchResult result, BaseSearchFragment.SearchResultListener listener, String word,
                             float textSize) {
        super(context, result, listener, word);
        this.textSize = textSize;
    }

    /**
     * Formats the inflected forms with AppUtils. The label passed here is null for every
     * inflection row.
     */
    private void bindSynonyms(TextView synonymTextView, ArrayList<String> items, String label) {
        AppUtils.setFormattedList(getContext(), items, synonymTextView, label);
    }

    /**
     * For two inflections it yields five rows: a blank spacer, then a title row and a detail row
     * for each.
     */
    @Override
    public List<ResultItem> buildItems(SearchResult result) {
        ArrayList<Inflection> inflections = result.getI();
        List<ResultItem> items = new ArrayList<>();
        // An empty or null list gives one type-3 placeholder row and clears the in-progress state.
        if (inflections == null || inflections.size() <= 0) {
            listener.setInProgress(false);
            items.add(new ResultItem(3, "No Match Found"));
            return items;
        }
        listener.setInProgress(true);
        if (inflections != null && inflections.size() > 0) {
            items.add(new ResultItem(3, ""));
            for (Inflection inflection : inflections) {
                items.add(new ResultItem(3, inflection.getIty()));
                // The text, example and label are null and the index is 0, so binding shows
                // neither main text, count nor example, only the forms list.
                items.add(new DetailItem(2, null, null, 0, inflection.getIfo(), null));
            }
        }
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Every optional view is hidden first because holders are reused across row types.
     */
    @Override
    public void onBindViewHolder(final InflectionViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.countText.setVisibility(View.GONE);
        holder.exampleText.setVisibility(View.GONE);
        holder.exampleTitleText.setVisibility(View.GONE);
        holder.synonymText.setVisibility(View.GONE);
        // The type check relies on buildItems creating only DetailItem objects with type 2.
        if (holder.item.getType() == 1 || holder.item.getType() == 2) {
            holder.countText.setVisibility(View.VISIBLE);
            final DetailItem d = (DetailItem) items.get(position);
            if (!TextUtils.isEmpty(d.getExample())) {
                holder.exampleText.setVisibility(View.VISIBLE);
                holder.exampleTitleText.setVisibility(View.VISIBLE);
                holder.exampleText.setText(d.getExample());
            }
            // Inflection rows always carry an index of 0, so the count view is hidden for them.
            if (d.getIndex() == 0) {
                holder.countText.setVisibility(View.GONE);
            } else {
                holder.countText.setVisibility(View.VISIBLE);
                holder.countText.setText(String.format("%s. ", Integer.valueOf(d.getIndex())));
            }
            holder.contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            holder.countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // Null or empty form lists leave the synonym view hidden.
            if (d.getSynonyms() == null || d.getSynonyms().isEmpty()) {
                holder.synonymText.setVisibility(View.GONE);
            } else {
                holder.synonymText.setVisibility(View.VISIBLE);
                bindSynonyms(holder.synonymText, d.getSynonyms(), d.getLabel());
            }
        }
    }

    @Override
    public InflectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InflectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_definition, parent, false));
    }

    /**
     * Finds the optional views in the shared definition layout. It needs the same view IDs as the
     * definition holder.
     */
    public static class InflectionViewHolder extends SearchViewHolder {
        public final TextView countText;
        public final TextView exampleText;

        public final TextView exampleTitleText;
        public final TextView contentText;

        public final TextView synonymText;

        public InflectionViewHolder(View view) {
            super(view);
            this.exampleText = view.findViewById(R.id.example);
            this.countText = view.findViewById(R.id.count);
            this.exampleTitleText = view.findViewById(R.id.example_title);
            this.contentText = view.findViewById(R.id.content);
            this.synonymText = view.findViewById(R.id.tv_synonym);
        }
    }
}
