/*
 * Callbacks from the history adapter to its host: a word tapped, a row long-pressed, and the
 * selected positions changing.
 */
package com.pelravo.android.history;

import com.pelravo.android.model.SearchItem;
import com.pelravo.android.model.Word;

import java.util.List;

public interface HistoryListener {
    void onWordClicked(String original, String translated, int sourceHistory);

    void onItemLongPressed(SearchItem searchItem, int position);

    void onSelectionChanged(List<Integer> selectedPositions, List<Word> selectedWords,boolean fromAdapter);
}
