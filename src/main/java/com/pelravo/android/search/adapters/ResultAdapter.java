/*
 * Base adapter for search-result lists built from a flat list of typed ResultItem rows. Each
 * subclass turns a SearchResult into rows in buildItems. The constructor calls buildItems once and
 * keeps the resulting list for the adapter's lifetime, so a new result needs a new adapter.
 * onBindViewHolder stores the row on the holder for subclasses to read and hides the text when it
 * is empty. Otherwise it styles the text by type, and rows of types other than 0, 1 and 3 also get
 * a click that starts a new search through the listener.
 */
package com.pelravo.android.search.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.api.model.SearchResult;
import com.pelravo.android.search.BaseSearchFragment;
import com.pelravo.android.search.SearchViewHolder;
import com.pelravo.android.search.items.ResultItem;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.FontUtils;
import com.pelravo.dictionary.konkani.english.R;

import java.util.List;

public abstract class ResultAdapter<T extends SearchViewHolder> extends RecyclerView.Adapter<T> {
    public final List<ResultItem> items;
    public final BaseSearchFragment.SearchResultListener listener;
    private final String word;
    private Context context;
    /**
     * Set only by the five-argument constructor. It stays false when the four-argument one is
     * used.
     */
    boolean showExtras;

    public ResultAdapter(Context context, SearchResult result, BaseSearchFragment.SearchResultListener listener, String word, boolean showExtras) {
        this.showExtras = showExtras;
        this.listener = listener;
        this.word = word;
        this.context = context;
        // buildItems is called last. The listener, word and context are already set, but subclass
        // fields are not.
        this.items = buildItems(result);
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onBindViewHolder(final T holder, int position) {
        final ResultItem item = items.get(position);
        holder.item = item;
        TextView tv = holder.textView;
        // Empty or null text hides the view and skips styling and click setup. A subclass bind
        // still runs after this returns.
        if (TextUtils.isEmpty(item.getText())) {
            tv.setVisibility(View.GONE);
            return;
        }
        tv.setVisibility(View.VISIBLE);
        tv.setText(item.getText());
        // Type 0 is the 24sp heading, type 3 the 22sp section title and type 1 the 18sp detail
        // text. All other types fall into the final branch.
        if (item.getType() == 0) {
            tv.setTextColor(AdUtils.resolveThemeAttribute(context.getTheme(), R.attr.medium_text_24).data);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, AdUtils.getPreferredTextSize(context, R.dimen.medium_text_size_24, "TEXT_SIZE_24sp"));
        } else if (item.getType() == 3) {
            tv.setTextColor(AdUtils.resolveThemeAttribute(context.getTheme(), R.attr.medium_text_22).data);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, AdUtils.getPreferredTextSize(context, R.dimen.medium_text_size_22, "TEXT_SIZE_22sp"));
        } else if (item.getType() == 1) {
            tv.setTextColor(AdUtils.resolveThemeAttribute(context.getTheme(), R.attr.small_text_18).data);
            tv.setTypeface(FontUtils.getTypeface(holder.textView.getContext()));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, AdUtils.getPreferredTextSize(context, R.dimen.small_text_size_18, "TEXT_SIZE_18sp"));
        } else {
            tv.setTextColor(AdUtils.resolveThemeAttribute(context.getTheme(), R.attr.small_text_20).data);
            tv.setTypeface(FontUtils.getTypeface(holder.textView.getContext()));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, AdUtils.getPreferredTextSize(context, R.dimen.small_text_size_20, "TEXT_SIZE_20sp"));
            // The click searches for the row's secondary value, with the adapter's word as the
            // second argument.
            holder.itemView.setOnClickListener(view -> {
                if (listener != null) {
                    String itemClickInfo = word + "\n" + item.getSecondary();
                    listener.onSearchRequested(item.getSecondary(), word, 0);
                }
            });
        }

    }

    /**
     * Same as the other constructor but leaves showExtras false.
     */
    public ResultAdapter(Context context, SearchResult result, BaseSearchFragment.SearchResultListener listener, String word) {
        this.listener = listener;
        this.word = word;
        this.context = context;
        this.items = buildItems(result);
    }

    /**
     * Builds the rows from the result. It runs inside the constructor, before subclass fields are
     * assigned, and the list it returns becomes items.
     */
    public abstract List<ResultItem> buildItems(SearchResult result);
}
