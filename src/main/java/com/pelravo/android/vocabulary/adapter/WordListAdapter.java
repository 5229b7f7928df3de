/*
 * Shows the words of one vocabulary list, either single WordUni entries or WordMulti pairs chosen
 * by the list's getNumLang, and loads them page by page. loadNextPage asks the repository for ten
 * words at a time. It is triggered when the row five from the end attaches, and the answers arrive
 * as UniListEvent or MultiListEvent and are appended until the word count equals the list length.
 * A long press by the list's owner starts selection mode, taps toggle rows, and deleteSelected
 * sends the chosen words to the repository. DeleteWordsEvent then removes those rows and, if pages
 * remain, reloads from page 1. Events reach the adapter only between register and unregister, and
 * the context must implement WordListCallback.
 */
package com.pelravo.android.vocabulary.adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.pelravo.android.cameratranslate.ClickableTextBuilder;
import com.pelravo.android.cameratranslate.TextLinkSpan;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.vocabulary.VocabularyRepository;
import com.pelravo.android.vocabulary.results.DeleteWordsEvent;
import com.pelravo.android.vocabulary.results.MultiListEvent;
import com.pelravo.android.vocabulary.event.UniListEvent;
import com.pelravo.android.vocabulary.model.DeleteWordListMulti;
import com.pelravo.android.vocabulary.model.DeleteWordListUni;
import com.pelravo.android.vocabulary.model.Vocab;
import com.pelravo.android.vocabulary.model.WordMulti;
import com.pelravo.android.vocabulary.model.WordUni;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class WordListAdapter extends RecyclerView.Adapter<WordListAdapter.WordViewHolder> {
    /**
     * Holds WordUni or WordMulti objects depending on getNumLang. deleteSelected and renderText
     * cast on that basis.
     */
    private final ArrayList<Object> words;
    private final Vocab vocabList;
    /**
     * The last page requested, 0 before any. It is raised before each request and lowered again on
     * failure, so the next call asks for the same page.
     */
    private int pageNumber = 0;
    private final Context context;
    /**
     * Becomes true once the number of loaded words equals the list's length. After that, further
     * pages are neither requested nor added.
     */
    private boolean allLoaded = false;
    private final VocabularyRepository repository;
    private boolean selectionMode = false;
    /**
     * Set while a page request is pending, which keeps onViewAttachedToWindow from sending a
     * second one.
     */
    private boolean loading = false;
    private final WordListCallback callback;
    private int lastAnimatedPosition = -1;
    /**
     * Holds indices into words, not word objects, so they go stale if words changes without being
     * cleared. Holders read and change it directly.
     */
    private final ArrayList<Integer> selectedPositions;

    public WordListAdapter(Context context, Vocab listId, VocabularyRepository repository) {
        this.context = context;
        // The context must implement WordListCallback, or construction throws ClassCastException.
        callback = (WordListCallback) context;
        this.vocabList = listId;
        this.repository = repository;
        words = new ArrayList<>();
        selectedPositions = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    /**
     * Selects every loaded row, 0 to size-1, whether or not selection mode is on.
     */
    public void selectAll() {
        selectedPositions.clear();
        for (Integer i = 0; i < words.size(); i++) {
            selectedPositions.add(i);
        }
        callback.updateSelectionCount(selectedPositions.size());
        notifyDataSetChanged();
    }

    /**
     * Nothing is removed here. The positions go to the repository along with the words, and
     * onDeleteWords later removes rows by the positions its event carries. For example, selected
     * positions [3, 1] send the words at 3 and then at 1, in the order they were selected.
     */
    public void deleteSelected() {
        if (vocabList.getNumLang() == 1) {
            ArrayList<String> items = new ArrayList<>();
            for (Integer i : selectedPositions) {
                WordUni word = (WordUni) words.get(i);
                items.add(word.getWord());
            }
            repository.deleteWordsUni(vocabList.getListId(), new DeleteWordListUni(items), selectedPositions);
        } else {
            ArrayList<ArrayList<String>> items = new ArrayList<>();
            for (Integer i : selectedPositions) {
                WordMulti word = (WordMulti) words.get(i);
                items.add(new ArrayList<>(Arrays.asList(word.getWord1(), word.getWord2())));
            }
            repository.deleteWordsMulti(vocabList.getListId(), new DeleteWordListMulti(items), selectedPositions);
        }
    }


    /**
     * Requests ten words ordered by "time". The single-language request also passes the list type.
     */
    public void loadNextPage() {
        loading = true;
        pageNumber += 1;
        if (vocabList.getNumLang() == 1)
            repository.fetchWordListUni(vocabList.getListId(), vocabList.getListType(), "time", pageNumber,10);
        else repository.fetchWordListMulti(vocabList.getListId(), "time", pageNumber,10);
    }

    @Override
    public void onBindViewHolder(WordViewHolder holder, int position) {

        Object vocab = words.get(position);
        holder.bind(vocab);
        // Same one-way animation rule as VocabListAdapter, with a 300 ms slide instead.
        if (lastAnimatedPosition < position) {
            lastAnimatedPosition = position;
            final Animation animation = AnimationUtils.loadAnimation(context, R.anim.list_item_loading);
            animation.setDuration(300);
            holder.itemView.startAnimation(animation);
        }

    }

    @Override
    public WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the fragment_history layout, which supplies the content text and
        // check_mark views.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_history, parent, false);
        return new WordViewHolder(view);
    }

    @Override
    public void onViewAttachedToWindow(WordViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // With 10 words loaded, attaching position 5 asks for page 2. A pending request or a fully
        // loaded list blocks it.
        if (holder.getAdapterPosition() == words.size() - 5 && !loading && !allLoaded) {
            loadNextPage();
        }
    }

    @Subscribe
    public void onDeleteWords(DeleteWordsEvent event) {
        // A true isEnabled means the server deleted the words.
        if (event.isEnabled()) {
            ArrayList<Integer> positions = event.getNumbers();
            Toast.makeText(context, positions.size() + " items deleted!", Toast.LENGTH_SHORT).show();
            // remove from the highest position down so earlier removals don't shift later indices
            ArrayList<Integer> sortedPositions = new ArrayList<>(positions);
            // For example, positions [1, 4, 2] are removed as 4, 2, 1, so each index still points
            // at the intended word.
            Collections.sort(sortedPositions, Collections.reverseOrder());
            for (Integer i : sortedPositions) {
                // intValue makes this remove(int index). Passing the Integer would call
                // remove(Object) and search for an equal element instead.
                words.remove(i.intValue());
            }
            // updateSize gets the number of deleted words, and the host is then given the list's
            // new length.
            vocabList.updateSize(positions.size());
            callback.updateListLength(vocabList.getListLength());
            callback.onItemsDeleted();
            selectedPositions.clear();
            // With pages still to come, the list loads again from page 1: the server pages by
            // offset, so the next page would otherwise skip as many words as were deleted.
            if (!allLoaded) {
                words.clear();
                pageNumber = 0;
                lastAnimatedPosition = -1;
                loadNextPage();
            }
            notifyDataSetChanged();
        } else {
            Toast.makeText(context, "Failed! Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void onMultiListReceived(MultiListEvent event) {
        // Cleared on both success and failure, so scrolling can trigger another request.
        loading = false;
        if (event.isSuccess()) {
            if (!event.getWordList().getWords().isEmpty()) {
                // Once everything is loaded, late pages are dropped so words cannot outgrow the
                // list length.
                if (!allLoaded)
                    words.addAll(words.size(), event.getWordList().getWords());
            }
            // For example, with a list length of 25, pages of 10, 10 and 5 bring the count to 25
            // and mark the end. Only exact equality counts.
            allLoaded = words.size() == vocabList.getListLength();
            if (words.isEmpty()) callback.showEmptyState(false, "No items found!");
            callback.setListEnd(allLoaded);
            notifyDataSetChanged();
        } else {
            // On failure the list is reported as ended, and the page number is stepped back so the
            // same page is asked for again.
            callback.setListEnd(true);
            pageNumber -= 1;
        }
    }

    @Subscribe
    public void onUniListReceived(UniListEvent event) {
        // Mirrors onMultiListReceived for single-language lists and follows the same loading, page
        // and end rules.
        loading = false;
        if (event.isSuccess()) {
            if (!event.getData().getWords().isEmpty()) {
                if (!allLoaded)
                    words.addAll(words.size(), event.getData().getWords());
            }
            allLoaded = words.size() == vocabList.getListLength();
            if (words.isEmpty()) callback.showEmptyState(false, "No items found!");
            callback.setListEnd(allLoaded);
            String log = "LIST- " + words.size() + " PAGE " + event.getPage();
            notifyDataSetChanged();
        } else {
            callback.setListEnd(true);
            pageNumber -= 1;
        }
    }

    /**
     * Call once and pair with unregister. EventBus throws if the same object is registered twice.
     */
    public void register() {
        EventBus.getDefault().register(this);
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The selection is cleared on entering and leaving the mode, but the host's count is not
     * updated here.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    public void clearSelection() {
        this.selectedPositions.clear();
        callback.updateSelectionCount(0);
        notifyDataSetChanged();
    }

    public interface WordListCallback {
        void setSelectionMode(boolean selectionMode);


        void updateSelectionCount(int size);

        void showEmptyState(boolean error, String message);

        void onItemsDeleted();

        void updateListLength(int listLength);

        void setListEnd(boolean allLoaded);
    }

    /**
     * An inner class, so holders read and change the adapter's selectionMode, selectedPositions
     * and callback directly.
     */
    public class WordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private final TextView title;
        private final AppCompatImageView checkMark;
        private Object item;

        public WordViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.content);
            checkMark = view.findViewById(R.id.check_mark);
        }

        /**
         * Each word becomes its own clickable TextLinkSpan coloured with the theme's bodyText. A
         * pair is shown as "word1:" and a tab, then word2, with separate spans.
         */
        private void renderText() {
            ClickableTextBuilder builder = new ClickableTextBuilder();

            if (item instanceof WordUni) {
                WordUni word = (WordUni) item;
                builder.append(word.getWord(), new TextLinkSpan(word.getWord(), false),
                        new ForegroundColorSpan(AdUtils.resolveThemeAttribute(context.getTheme(), R.attr.bodyText).data));
            } else {
                WordMulti word = (WordMulti) item;
                builder.append(word.getWord1() + ":\t", new TextLinkSpan(word.getWord1(), false),
                        new ForegroundColorSpan(AdUtils.resolveThemeAttribute(context.getTheme(), R.attr.bodyText).data));
                builder.append(word.getWord2(), new TextLinkSpan(word.getWord2(), false),
                        new ForegroundColorSpan(AdUtils.resolveThemeAttribute(context.getTheme(), R.attr.bodyText).data));
            }
            title.setText(builder.build());
            // A LinkMovementMethod is needed for the clickable spans in the text to receive
            // touches.
            title.setMovementMethod(LinkMovementMethod.getInstance());
        }

        public void bind(Object o) {
            title.setOnClickListener(this);
            title.setOnLongClickListener(this);

            item = o;

            renderText();


            checkMark.setVisibility(View.GONE);
            // The check mark is shown only in selection mode for a selected position. Otherwise it
            // is hidden, so recycled holders do not keep an old mark.
            if (selectionMode && selectedPositions.contains(getAdapterPosition())) {
                checkMark.setVisibility(View.VISIBLE);
            } else {
                checkMark.setVisibility(View.GONE);
            }

        }

        @Override
        public void onClick(View v) {
            // Taps change the selection only in selection mode. Outside it this handler does
            // nothing.
            if (selectionMode) {
                if (selectedPositions.contains(getAdapterPosition())) {
                    // The cast to Integer selects remove(Object), which drops this position's
                    // value rather than the element at that index.
                    selectedPositions.remove((Integer) getAdapterPosition());
                } else {
                    selectedPositions.add(getAdapterPosition());
                }
                callback.updateSelectionCount(selectedPositions.size());
                notifyDataSetChanged();
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // For a list the current user does not own, the long press is consumed but starts
            // nothing.
            if (vocabList.getUid() != repository.getUserId()) return true;
            // Enters selection mode, tells the host, and selects the pressed row without adding it
            // twice.
            selectionMode = true;
            callback.setSelectionMode(selectionMode);
            if (!selectedPositions.contains(getAdapterPosition())) {
                selectedPositions.add(getAdapterPosition());
            }
            callback.updateSelectionCount(selectedPositions.size());
            notifyDataSetChanged();
            return true;
        }
    }
}
