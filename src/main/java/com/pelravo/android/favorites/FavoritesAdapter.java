/*
 * Backs the favorites list view. Each saved Word becomes one selectable row of type 2; when there
 * are none, the list holds a single type-3 header row with the empty-list message. Tapping a row
 * either opens the word through the HistoryListener or, once a long press has turned on selection
 * mode, toggles the row's selected flag. Selection is kept both as the flag on each SearchItem and
 * as selectedPositions. Toggling, selecting all and clearing each rebind every row and report the
 * positions and their Word objects to the listener. Row i matches favorites index i whenever there
 * are words, which is what mapToFavorites relies on.
 */
package com.pelravo.android.favorites;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.history.HistoryListener;
import com.pelravo.android.model.SearchItem;
import com.pelravo.android.model.Word;
import com.pelravo.android.search.SearchViewHolder;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;
import java.util.List;

public class FavoritesAdapter
  extends RecyclerView.Adapter<FavoritesAdapter.FavoritesAdapterViewHolder> {
  /**
   * Selected row positions in the order they were picked, kept in step with the isSelected flags
   * on items.
   */
  private final List<Integer> selectedPositions = new ArrayList<>();
  private final Context context;
  /**
   * Final, so replaceItems clears and refills this same list rather than assigning a new one.
   */
  public final List<SearchItem> items;
  public final HistoryListener listener;
  private List<Word> favorites;
  /**
   * While false, taps open words; a long press sets it and setSelectionMode clears it.
   */
  private boolean selectionMode = false;

  public FavoritesAdapter(
    List<Word> favs, HistoryListener listener,
    Context context
  ) {
    this.context = context;
    // context must already be set here, because buildItems reads the empty-list string from it.
    items = buildItems(favs);
    this.listener = listener;
    this.favorites = favs;
  }

  private void toggleItemSelection(int position) {
    if (items.get(position).isSelected()) {
      items.get(position)
        .setSelected(false);
      // Boxing makes remove() drop the matching value; remove(int) would drop by index. With
      // selections [5, 2], deselecting row 2 must remove the value 2, not the element at index 2,
      // which does not exist.
      selectedPositions.remove(
        Integer.valueOf(position));
    } else {
      items.get(position).setSelected(true);
      selectedPositions.add(position);
    }
    notifyDataSetChanged();
    notifySelectionListener(
      selectedPositions,
      mapToFavorites(selectedPositions));
  }

  private void notifySelectionListener(List<Integer> list,
                                       List<Word> list1) {
    listener.onSelectionChanged(list, list1, true);
  }

  /**
   * Keeps the selection order; each position indexes favorites directly.
   */
  private List<Word> mapToFavorites(List<Integer> selectedPositions) {
    List<Word> toReturn = new ArrayList<>();
    for (int position : selectedPositions) {
      toReturn.add(favorites.get(position));
    }
    return toReturn;
  }

  public void selectAll() {
    // Clearing first stops already selected rows from being listed twice.
    selectedPositions.clear();
    for (int i = 0, size = items.size();
         i < size; i++) {
      // The type-3 header is skipped, so on an empty list the selection stays empty and favorites
      // is never indexed.
      if (items.get(i).getType() != 2) continue;
      items.get(i).setSelected(true);
      selectedPositions.add(i);
    }
    notifyDataSetChanged();
    notifySelectionListener(
      selectedPositions,
      mapToFavorites(selectedPositions));
  }

  public List<SearchItem> buildItems(List<Word> list) {
    List<SearchItem> toReturn = new ArrayList<>();
    // A null or empty list gives the one header item instead of word rows.
    if (list != null && !list.isEmpty()) {
      for (Word favoriteWord : list) {
        toReturn.add(
          new SearchItem(2, favoriteWord.getWord(),
            favoriteWord.getWord(),
            favoriteWord.getTranslation(), false));
      }
    } else {
      // Add a header to show that result is empty
      toReturn.add(new SearchItem(
        3, context.getString(R.string.no_favorite)));
    }
    return toReturn;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Word rows and header rows get different view types, so RecyclerView recycles them
    // separately.
    return items.get(position).getType();
  }

  @Override
  public FavoritesAdapterViewHolder onCreateViewHolder(
    ViewGroup parent, int viewType) {
    LayoutInflater inflater =
      LayoutInflater.from(parent.getContext());
    View v = inflater
      .inflate(R.layout.fragment_history, parent, false);
    return new FavoritesAdapterViewHolder(v);
  }

  private void onItemClick(FavoritesAdapterViewHolder holder,
                           View v) {
    if (listener != null) {
      if (selectionMode) {
        // The position is read at click time rather than captured at bind time.
        toggleItemSelection(holder.getAdapterPosition());
      } else {
        listener.onWordClicked(
          holder.item.getSecondary(),
          holder.item.getSubtitle(), 0);
      }
    }
  }

  private boolean onItemLongClick(
    FavoritesAdapterViewHolder holder, View v) {
    // Selection mode goes on before the pressed row is toggled, so later taps select instead of
    // open; a long press on a row that is already selected deselects it.
    selectionMode = true;
    int position = holder.getAdapterPosition();
    listener.onItemLongPressed(items.get(position), position);
    toggleItemSelection(position);
    // Returns true, so the long click is reported as consumed.
    return true;
  }

  @Override
  public void onBindViewHolder(
    final FavoritesAdapterViewHolder holder, int position) {

    holder.item = items.get(position);
    holder.wordView
      .setText(items.get(position).getText());

    // Set both ways because holders are reused, and a recycled view would otherwise keep another
    // row's mark.
    if (items.get(position).isSelected()) {
      holder.checkMark.setVisibility(View.VISIBLE);
    } else {
      holder.checkMark.setVisibility(View.GONE);
    }

    // Only word rows get click handlers; the header row ignores taps.
    if (holder.item.getType()
      == 2) {
      holder.container.setOnClickListener(
        (View v) -> {
          onItemClick(holder, v);
        });

      holder.container.setOnLongClickListener(
        (View v) -> {
          return onItemLongClick(holder, v);
        });
    }
  }

  public void clearSelectedPositions() {
    // Empties only the position list; the items' flags, the rows on screen and the listener are
    // left as they were.
    selectedPositions.clear();
  }

  public void setSelectionMode(boolean active) {
    this.selectionMode = active;
    // Leaving selection mode also drops the selection, which reports an empty selection to the
    // listener.
    if (!active) clearSelection();
    notifyDataSetChanged();
  }

  public void clearSelection() {
    for (int i = 0; i < selectedPositions.size();
         i++) {
      items.get(selectedPositions.get(i))
        .setSelected(false);
    }
    selectedPositions.clear();
    notifyDataSetChanged();
    notifySelectionListener(
      selectedPositions,
      mapToFavorites(selectedPositions));
  }

  public class FavoritesAdapterViewHolder
    extends SearchViewHolder {
    final ImageView checkMark;

    public FavoritesAdapterViewHolder(View v) {
      super(v);
      ImageButton playAudio =
        v.findViewById(R.id.audioButton);
      checkMark = v.findViewById(R.id.check_mark);
    }
  }

  public void replaceItems(List<Word> newFavorites) {
    items.clear();
    favorites.clear();
    // Pointing favorites at the new list keeps later mapToFavorites lookups in line with the
    // rebuilt rows.
    this.favorites = newFavorites;
    items.addAll(buildItems(newFavorites));
    notifyDataSetChanged();
  }
}
