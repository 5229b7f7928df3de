/*
 * Lets the user swipe a history or favorites row left or right, drawing a delete icon in the space
 * the row uncovers. The constructor picks the mode from the adapter's class and casts list to the
 * matching store. Each swipe-direction query rebuilds the displayed items from that store, so a
 * top header row cannot be swiped. A finished swipe is reported to actionHandler as a one-position
 * selection, after which the adapter's selection is cleared.
 */
package com.pelravo.android.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.favorites.FavoritesAdapter;
import com.pelravo.android.favorites.FavoritesManager;
import com.pelravo.android.history.HistoryAdapter;
import com.pelravo.android.history.HistoryListener;
import com.pelravo.android.history.SearchHistory;
import com.pelravo.android.model.SearchItem;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;
import java.util.List;

public class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {

    private final String tag = SwipeToDeleteCallback.class.getSimpleName();
    private final ColorDrawable background;
    private final Drawable deleteIcon;

    private FavoritesAdapter favoritesAdapter;
    private HistoryAdapter historyAdapter;
    private FavoritesManager favoritesList;
    private SearchHistory historyList;
    private final String listKey;
    /**
     * True only when a HistoryAdapter was given; it chooses which adapter and list getSwipeDirs
     * rebuilds from.
     */
    private boolean isHistory = false;
    public final HistoryListener actionHandler;

    /**
     * Returns 0, meaning not swipeable, for a first row of type 0, and the constructor's START |
     * END otherwise. The type is checked only at position 0, so every later row stays swipeable.
     */
    private int getFlagsForItem(List<SearchItem> items, int pos, RecyclerView r, RecyclerView.ViewHolder vh) {
        if (pos == 0 && items.get(pos).getType() == 0) {//type 0 is for sorting top header
            return 0;
        }
        return super.getSwipeDirs(r, vh);
    }

    public SwipeToDeleteCallback(RecyclerView.Adapter adapter, Context context, Object list, HistoryListener actionHandler, String listKey) {
        // No drag directions are set, and swipes are allowed both ways.
        super(0, ItemTouchHelper.START | ItemTouchHelper.END);
        // Any adapter that is not a HistoryAdapter is cast to FavoritesAdapter. list must be the
        // matching SearchHistory or FavoritesManager, or the cast throws.
        if (adapter instanceof HistoryAdapter) {
            this.historyAdapter = (HistoryAdapter) adapter;
            isHistory = true;
            this.historyList = (SearchHistory) list;
        } else {
            this.favoritesAdapter = (FavoritesAdapter) adapter;
            this.favoritesList = (FavoritesManager) list;
        }
        this.listKey = listKey;
        this.actionHandler = actionHandler;
        deleteIcon = ContextCompat.getDrawable(context, R.drawable.ic_delete);
        background = new ColorDrawable(Color.TRANSPARENT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Drag is off, so moves are always refused.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // The swipe is passed on as a single-element position list, with null and false as the
        // other arguments. Any removal happens in actionHandler, since this class changes no data.
        int position = viewHolder.getAdapterPosition();
        List<Integer> pos = new ArrayList<>();
        pos.add(position);
        actionHandler.onSelectionChanged(pos, null, false);
        // Only one of the two adapters is set, so exactly one selection is cleared.
        if (this.historyAdapter != null) this.historyAdapter.clearSelection();
        if (this.favoritesAdapter != null) this.favoritesAdapter.clearSelectedPositions();
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int pos = viewHolder.getAdapterPosition();
        // The items are rebuilt from current data on every query, so the position-0 header check
        // matches what the adapter shows. History also passes its empty-list text to buildItems.
        if (isHistory) {
            List<SearchItem> items = historyAdapter.buildItems(historyList.getHistory(), "History Empty!");
            return getFlagsForItem(items, pos, recyclerView, viewHolder);
        } else {
            List<SearchItem> items = this.favoritesAdapter.buildItems(favoritesList.getFavoritesForLanguage(listKey));
            return getFlagsForItem(items, pos, recyclerView, viewHolder);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        View itemView = viewHolder.itemView;
        // The horizontal inset reuses the vertical centering margin. A 150 px row with a 72 px
        // icon gives 39 px above the icon and 39 px from the row's edge.
        int iconMarginVertical = (itemView.getHeight() - deleteIcon.getIntrinsicHeight()) / 2;

        // Swiping right uncovers the left edge, so the icon goes there, and the background reaches
        // 20 px past the swipe distance.
        if (dX > 0) {
            int iconTop = itemView.getTop() + (itemView.getHeight() - deleteIcon.getIntrinsicHeight()) / 2;
            int iconBottom = iconTop + deleteIcon.getIntrinsicHeight();
            int iconLeft = itemView.getLeft() + iconMarginVertical;
            int iconRight = itemView.getLeft() + iconMarginVertical + deleteIcon.getIntrinsicWidth();
            deleteIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);

            background.setBounds(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + (int) dX + 20,
                    itemView.getBottom());

            deleteIcon.draw(c);
        } else if (dX < 0) {
            int iconTop = itemView.getTop() + (itemView.getHeight() - deleteIcon.getIntrinsicHeight()) / 2;
            int iconBottom = iconTop + deleteIcon.getIntrinsicHeight();
            int iconLeft = itemView.getRight() - iconMarginVertical - deleteIcon.getIntrinsicWidth();
            int iconRight = itemView.getRight() - iconMarginVertical;
            deleteIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);

            background.setBounds(itemView.getRight() + (int) dX - 20, itemView.getTop(), itemView.getRight(),
                    itemView.getBottom());

            deleteIcon.draw(c);
        } else {
            // At rest the background shrinks to empty bounds and the icon is hidden.
            background.setBounds(0, 0, 0, 0);
            deleteIcon.setVisible(false, true);
        }

        background.draw(c);
    }
}
