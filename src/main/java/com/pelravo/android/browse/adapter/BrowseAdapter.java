/*
 * Shows one level of a paged word browser in a RecyclerView and loads more pages as the user
 * scrolls. The row layout chosen at construction fixes the level code (0, 1 or 2), which is used
 * for holders, fetch requests and event filtering. When the last row attaches, the adapter sets a
 * loading flag and asks the injected BrowseController for the next page. The matching
 * SearchResultEvent arrives over the default EventBus while the adapter is attached, and it clears
 * the flag and appends the words.
 */
package com.pelravo.android.browse.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.PelravoApplication;
import com.pelravo.android.browse.BrowseController;
import com.pelravo.android.browse.BrowseFragment;
import com.pelravo.android.browse.event.SearchResultEvent;
import com.pelravo.android.browse.holder.FirstSectionViewHolder;
import com.pelravo.android.browse.holder.SecondSectionViewHolder;
import com.pelravo.android.browse.holder.WordViewHolder;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BrowseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor keeps the caller's list itself, so words appended here are visible to the
     * caller too.
     */
    final ArrayList<String> items;
    /**
     * Inflated for every row; it also fixes the level code and the key prefix.
     */
    public final int layoutId;
    final ClickListener listener;
    /**
     * Guards against a second fetch while one is pending; cleared by this level's
     * SearchResultEvent.
     */
    private boolean loading;
    /**
     * Word that word rows highlight and from which getKeyPrefix takes the paging prefix.
     */
    public String query;
    @Inject
    public BrowseController wordLoader;
    private final String sourceLanguage;
    private final String targetLanguage;
    /**
     * Next page number to request; it is incremented after each fetch is sent. The fragment
     * fetches page 0 itself.
     */
    public int position = 1;

    /**
     * Injection runs first, so wordLoader is set before any fetch; the application context must be
     * a PelravoApplication or the cast fails.
     */
    public BrowseAdapter(Activity activity, BrowseFragment fragment, ArrayList<String> words, String query,
                         int layoutId, String sourceLanguage, String targetLanguage) {
        ((PelravoApplication) activity.getApplicationContext())
                .getAdsComponent().injectBrowseAdapter(this);
        this.loading = false;
        this.items = words;
        this.layoutId = layoutId;
        this.listener = fragment;
        this.query = query;
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void registerBus() {
        EventBus.getDefault().register(this);
    }

    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Paired with the unregister on detach, so a detached adapter no longer receives
        // SearchResultEvents.
        registerBus();
    }

    // Maps the row layout to its browse level code.
    @SuppressLint("NonConstantResourceId")
    private int layoutCode() {
        // Example: layout_browse_row_3 gives 2, layout_browse_row_2 gives 1, and any other layout
        // gives 0.
        switch (layoutId) {
            case R.layout.layout_browse_row_3:
                return 2;
            case R.layout.layout_browse_row_2:
                return 1;
        }
        return 0;

    }

    // Prefix of the query used to page further results for this level.
    @SuppressLint("NonConstantResourceId")
    public String getKeyPrefix() {
        switch (layoutId) {
            case R.layout.layout_browse_row_3:
                try {
                    // "Apple" gives "ap"; a shorter or null query makes this throw, and the query
                    // is returned unchanged, e.g. "A" stays "A".
                    return query.substring(0, 2).toLowerCase();
                } catch (Exception e) {
                    return query;
                }
            case R.layout.layout_browse_row_2:
                // No catch here, so this level needs a query of at least one character; "Mango"
                // gives "m".
                return query.substring(0, 1).toLowerCase();
        }
        return "";
    }

    /**
     * Returns false when words is null or the list already holds every word of the page, otherwise
     * appends all words and returns true.
     */
    public boolean addItems(ArrayList<String> words) {
        if (words != null) {
            // A page already shown (the first page again, or one appended by the fragment) is not
            // appended.
            if (this.items.containsAll(words)) {
                // An empty list also counts as contained, so it returns false and changes nothing.
                return false;
            }
            // Inserting at items.size() appends at the end; notifyDataSetChanged then rebinds
            // every row.
            this.items.addAll(items.size(), words);
            String msg = words.size() + " items added";
            notifyDataSetChanged();
        } else {
            String msg = "L-" + layoutCode() + " SIZE-" + null;
            return false;
        }
        return true;
    }

    public void bindWordHolder(@NonNull WordViewHolder wordViewHolder, int position, String query) {
        wordViewHolder.bind(items.get(position), listener, query);
    }

    public void bindFirstSectionHolder(@NonNull FirstSectionViewHolder firstSectionViewHolder,
                                       int position) {
        firstSectionViewHolder.bind(items.get(position), listener);
    }

    public void bindSecondSectionHolder(@NonNull SecondSectionViewHolder secondSectionViewHolder,
                                        int position) {
        secondSectionViewHolder.bind(items.get(position), listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof WordViewHolder) {
            // Only word rows receive the query, which they use for highlighting.
            bindWordHolder((WordViewHolder) viewHolder, i, query);
        } else if (viewHolder instanceof FirstSectionViewHolder) {
            bindFirstSectionHolder((FirstSectionViewHolder) viewHolder, i);
        } else if (viewHolder instanceof SecondSectionViewHolder) {
            bindSecondSectionHolder((SecondSectionViewHolder) viewHolder, i);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every viewType gets the same layout, inflated unattached because RecyclerView adds the
        // row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        return new WordViewHolder(itemView, layoutCode());
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        unregisterBus();
    }

    @Subscribe
    public void onResult(SearchResultEvent result) {
        // Each registered adapter receives every result, so this filter keeps a level from taking
        // another level's page.
        if (result.getCode() == layoutCode()) {
            // Cleared even when addItems rejects the page, so the next last-row attach can request
            // again.
            loading = false;
            String msg = " L-" + layoutCode() + " P-" + position + " E-" + getKeyPrefix();
            addItems(result.getWords());
        }
    }

    // Requests the next page once the last row becomes visible.
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        String msg = "" + holder.getAdapterPosition();
        // Only the last row matches, and the flag blocks a second request while one is pending.
        if (holder.getAdapterPosition() == items.size() - 1 && !loading) {
            loading = true;
            // Post-increment sends the current page and then advances it: with position 1, page 1
            // is requested and position becomes 2.
            wordLoader.fetchBrowse(sourceLanguage, targetLanguage, position++, layoutCode(), getKeyPrefix(), true);
            msg = " L-" + layoutCode() + " P-" + position + " E-" + getKeyPrefix();
        }
    }

    public interface ClickListener {
        void onItemClick(int coCd, String word);
    }
}
