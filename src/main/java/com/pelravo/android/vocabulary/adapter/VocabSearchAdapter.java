/*
 * Searches vocabulary lists and shows the matches in a LoadingAdapter, where a single null item
 * stands for the loading or "no results" row. search resets the list to that loading row and asks
 * the repository for results for the query and the current sort key. Results return as a
 * ListDataEvent in onVocabResults, pass through filterVocabs using the current filter id, and are
 * either shown or replaced by the no-results row. setSortOrder changes the key and searches again,
 * while setFilter re-filters the last stored result without fetching. Row taps go to the context,
 * which must implement VocabListAdapter.VocabListCallback.
 */
package com.pelravo.android.vocabulary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelravo.android.LoadingAdapter;
import com.pelravo.android.view.SKCircularImage;
import com.pelravo.android.vocabulary.VocabularyRepository;
import com.pelravo.android.vocabulary.results.ListDataEvent;
import com.pelravo.android.vocabulary.model.Vocab;
import com.pelravo.dictionary.konkani.english.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

public class VocabSearchAdapter extends LoadingAdapter<LoadingAdapter.BaseViewHolder, Vocab> {
    VocabularyRepository repository;
    protected VocabListAdapter.VocabListCallback listener;
    /**
     * Stays null while a search is loading, so the loading row shows no text. showNoResults sets
     * it.
     */
    private String emptyMessage;
    private String sortKey = "";
    private String query = "";
    /**
     * Starts at -1, meaning no filter has been chosen. filterVocabs sends -1 to the default
     * branch, which keeps every list.
     */
    private int filterId = -1;
    /**
     * Keeps the latest event, whether it failed or not, so that setFilter can re-filter it without
     * a new request.
     */
    private ListDataEvent lastResult;

    public VocabSearchAdapter(Context context, VocabularyRepository repository) {
        super(context, R.layout.row_vocab_search);
        this.repository = repository;
        // The context must implement VocabListCallback, or this cast throws ClassCastException.
        listener = (VocabListAdapter.VocabListCallback) context;
    }

    /**
     * Always returns a new list, never the one passed in. For example, with the bilingual filter,
     * a list with getNumLang 2 is kept and one with 1 is dropped. An id not matched by any case
     * keeps everything.
     */
    private ArrayList<Vocab> filterVocabs(ArrayList<Vocab> lists) {
        if (lists == null) return new ArrayList<>();
        ArrayList<Vocab> filtered = new ArrayList<>();
        // The check sits after the null guard, so "none" returns an unfiltered copy of the list.
        if (filterId == R.id.none) return new ArrayList<>(lists);
        for (Vocab vocab : lists) {
            switch (filterId) {
                case R.id.bilingual:
                    if (vocab.getNumLang() > 1)
                        filtered.add(vocab);
                    break;
                case R.id.unilingual:
                    if (vocab.getNumLang() == 1)
                        filtered.add(vocab);
                    break;
                case R.id.free:
                    if (!vocab.isLocked())
                        filtered.add(vocab);
                    break;
                case R.id.unlocked:
                    if (!vocab.getQuiz().isLocked())
                        filtered.add(vocab);
                    break;
                default:
                    filtered.add(vocab);
            }
        }
        return filtered;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // View type 1 is a real result row. Any other type is the loading row, which shows
        // emptyMessage.
        if (holder.getItemViewType() == 1)
            ((VocabSearchViewHolder) holder).bind(items.get(position));
        else ((LoadingViewHolder) holder).setMessage(emptyMessage);
    }

    public void setFilter(int filterId) {
        this.filterId = filterId;
        // A filter of -1 changes nothing on screen here.
        if (filterId != -1 && lastResult != null && lastResult.isActive()) {
            // Re-filters the last received result without refetching; before a result (or after a
            // failed one) the filter is kept and applied to the next result.
            items = filterVocabs(lastResult.getUser().getLists());
            if (items.isEmpty()) showNoResults();
            else notifyDataSetChanged();
        }
    }

    public void search(String query) {
        this.query = query;
        // Leaving one null item makes the adapter show a single loading row until results arrive.
        items.clear();
        items.add(null);
        emptyMessage = null;
        // Reset so that the rows of the new result set animate again.
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
        // The query and sortKey are sent together with the argument 1. The answer comes back
        // asynchronously through onVocabResults.
        repository.cancelAndFetchPrivateVocab(this.query, 1, sortKey);
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1)
            return new VocabSearchViewHolder(listener, inflateView(this.viewType, parent));
        else
            return createLoadingViewHolder(parent);
    }

    public void setSortOrder(int sort) {
        // -1 is ignored entirely: the sort key stays as it is and no new search runs.
        if (sort == -1) return;

        switch (sort) {
            case R.id.created:
                sortKey = "created";
                break;
            case R.id.name:
                sortKey = "name";
                break;
            case R.id.likes:
                sortKey = "likes";
                break;
            case R.id.updated:
                sortKey = "updated";
                break;
            // An unrecognised id clears the key to "", which is also the starting value.
            default:
                sortKey = "";
        }
        // Changing the sort always re-runs the current query from the start.
        search(query);
    }

    @Subscribe
    public void onVocabResults(ListDataEvent listData) {
        // Stored before the success check, so after a failed event setFilter finds an inactive
        // result and does not re-filter.
        lastResult = listData;
        if (listData.isActive()) {
            // A successful event with a null list is treated the same as a failure.
            if (listData.getUser().getLists() != null) {
                items = filterVocabs(listData.getUser().getLists());
                if (items.isEmpty()) showNoResults();
                else notifyDataSetChanged();
            } else {
                showNoResults();
            }
        } else {
            showNoResults();
        }
    }

    /**
     * Replaces everything with one null item, so the loading row appears and now shows the
     * message.
     */
    private void showNoResults() {
        items.clear();
        items.add(null);
        emptyMessage = "No search results found!";
        notifyDataSetChanged();
    }


    public static class VocabSearchViewHolder extends BaseViewHolder {
        private final TextView name;
        private final TextView description;
        private final SKCircularImage icon;
        private final TextView premiumBadge;
        private Vocab vocab;
        private VocabListAdapter.VocabListCallback listener;

        public VocabSearchViewHolder(VocabListAdapter.VocabListCallback listener, View view) {
            super(view);
            this.listener = listener;
            name = view.findViewById(R.id.tv_name);
            description = view.findViewById(R.id.tv_des);
            icon = view.findViewById(R.id.iv_icon);
            premiumBadge = view.findViewById(R.id.tv_premium);
        }

        public void bind(Vocab vocab) {
            this.vocab = vocab;
            // The icon is loaded with the argument 15.
            icon.loadImage(vocab.getImage().getUrl(), 15);
            name.setText(vocab.getListName());
            description.setText(vocab.getListLength() + " words");
            itemView.setOnClickListener(this);
            // The premium badge is hidden for premium users and for unlocked lists. It shows only
            // when a non-premium user sees a locked list.
            if (appSettings.isPremiumUser() || !vocab.isLocked())
                premiumBadge.setVisibility(View.GONE);
            else
                premiumBadge.setVisibility(View.VISIBLE);
        }


        @Override
        public void onClick(View v) {
            // List lock takes precedence over quiz lock, the same as in VocabListAdapter.
            if (vocab.isLocked()) listener.onVocabLocked();
            else if (vocab.getQuiz().isLocked()) listener.onQuizLocked();
            else listener.openVocab(vocab);
        }
    }
}
