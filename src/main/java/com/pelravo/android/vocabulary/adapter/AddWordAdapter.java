/*
 * Shows the user's vocabulary lists that can take a given word and lets the user add the word to
 * one of them. registerBus subscribes to the default EventBus and requests the lists. The
 * ListDataEvent answer is filtered by list type and by the language of the first word, word counts
 * are indexed by list id, and the rows are redrawn. The add button calls the repository directly
 * for single-language lists. For multi-language lists it either posts the word with the search
 * text or hands off to the listener. A WordAddedEvent marks the list as added and raises its
 * count.
 */
package com.pelravo.android.vocabulary.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.util.AppUtils;
import com.pelravo.android.vocabulary.VocabWordsActivity;
import com.pelravo.android.vocabulary.VocabularyRepository;
import com.pelravo.android.vocabulary.results.ListDataEvent;
import com.pelravo.android.vocabulary.results.WordAddedEvent;
import com.pelravo.android.vocabulary.model.PostWordMulti;
import com.pelravo.android.vocabulary.model.PostWordUni;
import com.pelravo.android.vocabulary.model.Vocab;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddWordAdapter extends RecyclerView.Adapter<AddWordAdapter.AddWordViewHolder> {

    /**
     * Ids of lists the word was added to through this adapter. It drives both the check icon in
     * bind and the guard against a second add. Being public, other classes can read or change it.
     */
    public ArrayList<String> addedListIds = new ArrayList<>();
    private AddWordListener listener;
    private ArrayList<Vocab> lists;
    private ArrayList<String> addedNames;
    private ArrayList<String> words;
    /**
     * Row counts keyed by list id. Rebuilt on every list load and raised locally after an add, so
     * the shown count changes without a refetch.
     */
    private Map<String, Integer> listLengths;
    /**
     * Second word of a pair for multi-language lists. While null or empty, the add is handed to
     * the listener instead.
     */
    private String searchText;
    private VocabularyRepository vocabRepository;
    private Context context;
    /**
     * Only lists whose type equals this value are shown.
     */
    private int listType;

    public AddWordAdapter(Context context, AddWordListener listener, VocabularyRepository vocabRepository, int listType, ArrayList<String> words) {
        this.context = context;
        this.listType = listType;
        // Must hold at least one word: filtering and multi-language adds read words.get(0).
        this.words = words;
        lists = new ArrayList<>();
        addedNames = new ArrayList<>();
        this.listener = listener;
        this.vocabRepository = vocabRepository;
    }

    /**
     * A new map is built, so counts from an earlier load never linger.
     */
    private void indexListLengths(ArrayList<Vocab> vocabs) {
        listLengths = new HashMap<>();
        for (Vocab v : vocabs) {
            String t = v.getListId() + " " + v.getListLength();
            listLengths.put(v.getListId(), v.getListLength());
        }
    }

    /**
     * Keeps a list when its type matches listType and its language string starts with the code
     * detected from the first word. For example, a list with language "ab-cd" passes when the
     * detected code is "ab". An empty input returns before words is read.
     */
    private ArrayList<Vocab> filterLists(ArrayList<Vocab> vocabs) {
        ArrayList<Vocab> filtered = new ArrayList<>();
        if (vocabs.isEmpty())
            return filtered;

        for (Vocab v : vocabs) {
            if (v.getListType() == listType) {
                if (v.getListLang().startsWith(AppUtils.detectLanguageCode(words.get(0)))) {
                    filtered.add(v);
                }
            }
        }
        return filtered;
    }

    /**
     * Unboxes the stored count, so the id must already be in the map from the latest load.
     */
    private void incrementCount(String id, int increment) {
        listLengths.put(id, listLengths.get(id) + increment);
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AddWordViewHolder holder, int position) {
        holder.bind(lists.get(position));
    }

    @NonNull
    @Override
    public AddWordAdapter.AddWordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddWordAdapter.AddWordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_add_word, parent, false));
    }

    /**
     * Registers at most once, then requests the lists; the rows fill in when onListDataReceived
     * gets the answer.
     */
    public void registerBus() {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        vocabRepository.fetchVocab("time", 0);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Subscribe
    public void onListDataReceived(ListDataEvent event) {

        // An inactive event is reported as a load error and leaves the current rows untouched.
        if (event.isActive()) {
            lists = event.getUser().getLists();
            lists = filterLists(lists);

            // Counts are indexed from the filtered lists only, which is every list a row can show.
            indexListLengths(lists);

            if (lists.isEmpty()) {
                // The first argument is hasData, so an empty result passes false with a message
                // and a non-empty one passes true with null.
                listener.showEmptyState(false, "No items found! Create a new list.");
            } else {
                listener.showEmptyState(true, null);
            }
            notifyDataSetChanged();
        } else {
            listener.onError("Failed to load. Please try again!");
        }
    }

    @Subscribe
    public void onWordAdded(WordAddedEvent event) {
        if (event.isSuccess()) {
            Toast.makeText(context, "Word added", Toast.LENGTH_SHORT).show();
            // The event key is taken as the list id. Its count rises by the body's added value
            // rather than by one, so adding several words at once counts each.
            addedListIds.add(event.getKey());
            incrementCount(event.getKey(), event.getWordBody().getAdded());
            notifyDataSetChanged();
        } else {
            Toast.makeText(context, event.getValue(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A list with this name shows the check icon once it holds at least one word (see bind).
     */
    public void markAddedName(String text) {
        addedNames.add(text);
    }

    public void setSearchText(String text) {
        this.searchText = text;
    }

    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

    public interface AddWordListener {
        void onError(String message);

        void showEmptyState(boolean hasData, String stateText);

        /**
         * Called when a multi-language list needs a second word that no search text supplies.
         */
        void onAddRequested(String grId, int type, String word);
    }

    class AddWordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView, countView;

        ImageButton addButton;
        private Vocab currentVocab;

        public AddWordViewHolder(@NonNull View v) {
            super(v);
            nameView = v.findViewById(R.id.tv_name);
            countView = v.findViewById(R.id.tv_count);
            addButton = v.findViewById(R.id.ib_add);

            v.setOnClickListener(this);
            addButton.setOnClickListener(this::onClick);
        }

        public void onAddClicked() {

            if (!AppUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, context.getResources().getString(R.string.offline_status), Toast.LENGTH_SHORT).show();
            }

            // A list already in addedListIds gets a notice and no request.
            if (addedListIds.contains(currentVocab.getListId())) {
                Toast.makeText(context, "Word already added!", Toast.LENGTH_SHORT).show();
                return;
            }

            // Single-language lists receive the whole words list. Multi-language lists take only
            // the first word, paired with searchText.
            if (currentVocab.getNumLang() == 1) {
                Toast.makeText(context, "Adding..", Toast.LENGTH_SHORT).show();
                vocabRepository.addWordUni(currentVocab.getListId(), currentVocab.getListType(), new PostWordUni(words));
            } else {
                if (!TextUtils.isEmpty(searchText)) {
                    vocabRepository.addWordMulti(currentVocab.getListId(), currentVocab.getListType(), new PostWordMulti(words.get(0), searchText));
                } else {
                    // Without a search text, the listener gets the list id, type and first word so
                    // it can obtain the pair itself.
                    listener.onAddRequested(currentVocab.getListId(), currentVocab.getListType(), words.get(0));
                }
            }
        }

        public void onRowClicked() {

            // Opens the words screen for the row's list; the holder reads currentVocab at click
            // time, so a recycled row opens its current list.
            context.startActivity(VocabWordsActivity.createIntent(context, currentVocab));
        }

        @SuppressLint("SetTextI18n")
        public void bind(Vocab vocab) {
            this.currentVocab = vocab;
            nameView.setText(vocab.getListName());

            // Reads listLengths rather than the list object, so local increments from onWordAdded
            // show up here.
            countView.setText(listLengths.get(vocab.getListId()).toString());

            // A list is marked as done either by id after an add or by a name marked through
            // markAddedName once it holds words (a new multilingual list starts empty).
            if (addedListIds.contains(vocab.getListId()) || (addedNames.contains(vocab.getListName()) && vocab.getListLength() > 0)) {
                addButton.setImageResource(R.drawable.ic_check);
            } else {
                addButton.setImageResource(R.drawable.ic_add_circle);
            }
        }

        @Override
        public void onClick(View v) {
            // The add button runs the add; any other click, which here is the row itself, opens
            // the list.
            if (v.getId() == R.id.ib_add) {
                onAddClicked();
            } else {
                onRowClicked();
            }
        }


    }
}
