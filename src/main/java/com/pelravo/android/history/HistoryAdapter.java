/*
 * Turns a list of Word entries into SearchItem rows for a RecyclerView and handles row taps and
 * selection. A tap opens the word through the listener. After a long press switches on selection
 * mode, taps toggle rows instead, and every selection change sends the shared position list to the
 * listener. When the word list is empty a single message row is shown, and updateItems refills the
 * same item list in place.
 */
package com.pelravo.android.history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.model.SearchItem;
import com.pelravo.android.model.Word;
import com.pelravo.android.search.SearchViewHolder;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    /**
     * Built once and only refilled, never replaced, so anyone holding this reference sees the
     * updates.
     */
    public final List<SearchItem> items;

    private final int maxItems;

    public final HistoryListener listener;

    private final boolean longPressEnabled;

    private boolean selectionMode = false;

    /**
     * Handed to the listener by reference on every change, so the receiver also sees later edits
     * to it.
     */
    private final List<Integer> selectedPositions = new ArrayList<>();

    private final int sourceType;

    public class HistoryViewHolder extends SearchViewHolder {
        final ImageView checkMark;
        public HistoryViewHolder(View view) {
            super(view);
            ImageButton audioButton = view.findViewById(R.id.audioButton);
            checkMark = view.findViewById(R.id.check_mark);
        }
    }

    private void toggleSelection(int position) {
        if(items.get(position).isSelected()) {
            items.get(position).setSelected(false);
            // The cast makes this remove the Integer value rather than the element at that index;
            // for positions [5, 2], toggling 2 leaves [5].
            selectedPositions.remove((Integer) position);
        }
        else{
            items.get(position).setSelected(true);
            selectedPositions.add(position);
        }
        notifyDataSetChanged();
        notifySelectionChanged(selectedPositions);
    }

    private void notifySelectionChanged(List<Integer> selectedPositions) {
        listener.onSelectionChanged(selectedPositions, null,true);
    }

    public HistoryAdapter(List<Word> words, HistoryListener listener, int maxItems, boolean longPressEnabled, int sourceType) {
        this.items = buildItems(words, "History Empty!");
        this.listener = listener;
        this.maxItems = maxItems;
        this.longPressEnabled = longPressEnabled;
        this.sourceType = sourceType;
    }

    @Override
    public int getItemCount() {
        // -1 means no limit on the number of shown items
        if (maxItems!=-1 && maxItems <= items.size())
            return maxItems;
        // With maxItems 5 and 8 items only 5 rows show; with -1, or with a limit of 10, all 8
        // show.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    public void selectAll() {
        selectedPositions.clear();
        for (int index = 0; index < items.size(); index++) {
            items.get(index).setSelected(true);
            selectedPositions.add(index);
        }
        notifyDataSetChanged();
        notifySelectionChanged(selectedPositions);
    }

    public List<SearchItem> buildItems(List<Word> entries,String emptyMessage) {
        List<SearchItem> items = new ArrayList<>();
        // Null and empty input both give one type-3 row holding emptyMessage; every word becomes a
        // type-2 row.
        if (entries!=null && !entries.isEmpty()) {
            for (Word entry:entries) {
                items.add(new SearchItem(2, entry.getWord(),
                        entry.getWord(),entry.getTranslation(),false));
            }
        } else {
            items.add(new SearchItem(3, emptyMessage,false));
        }
        return items;
    }

    @Override
    public void onBindViewHolder(final HistoryViewHolder holder, final int position) {
        holder.searchItem = items.get(position);
        holder.textView.setText(items.get(position).getText());
        if(items.get(position).isSelected())
            holder.checkMark.setVisibility(View.VISIBLE);
        else {
            holder.checkMark.setVisibility(View.GONE);
        }
        // Only type-2 rows get listeners, so the empty-message row ignores taps and long presses.
        if(holder.searchItem.getType() == 2) {
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        if(selectionMode){
                            // The position is read at tap time because rows may have moved since
                            // this bind.
                            int position = holder.getAdapterPosition();
                            toggleSelection(position);
                            return;
                        }
                        listener.onWordClicked(holder.searchItem.getSecondary(), holder.searchItem.getSubtitle(), sourceType);
                    }
                }
            });
            if (longPressEnabled) {
                holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Selection mode stays on until setSelectionMode(false), so later taps
                        // toggle rows instead of opening words.
                        selectionMode = true;
                        int position = holder.getAdapterPosition();
                        // The listener is told before the toggle, so an action mode can already
                        // exist when the first selection count arrives.
                        listener.onItemLongPressed(items.get(position),position);
                        toggleSelection(position);
                        // Returning true consumes the long press so the regular click listener
                        // does not also run.
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is ignored; both row types use the same layout.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_history, parent, false);
            return new HistoryViewHolder(itemView);
    }

    public void clearSelection() {
        selectedPositions.clear();
    }

    public void setSelectionMode(boolean b) {
        selectionMode = b;
        if(!b){
            // Leaving selection mode clears every mark and reports an empty selection.
            deselectAll();
        }
        notifyDataSetChanged();
    }

    public void deselectAll() {
        // Only rows listed as selected are unmarked, so the item flags and this list must stay in
        // step.
        for (int index = 0;index< selectedPositions.size();index++) {
            items.get(selectedPositions.get(index)).setSelected(false);
        }
        selectedPositions.clear();
        notifyDataSetChanged();
        notifySelectionChanged(selectedPositions);

    }

    public void updateItems(List<Word> language, String emptyMessage) {
        items.clear();
        items.addAll(buildItems(language,emptyMessage));
        notifyDataSetChanged();
    }
}
