/*
 * Shows a list of crossword collections in a RecyclerView and passes taps on to a callback. Each
 * row has a title beside one shared placeholder icon. onCreateViewHolder inflates a row, and its
 * holder sizes the row to the given width and wires its own click handler. onBindViewHolder then
 * fills the title from the collection at that position. A tap looks up the holder's current
 * position in the same list and sends that collection's id and lock value as a CrosswordSelection
 * whose last flag is false.
 */
package com.pelravo.android.crosswordgame.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.Callback2;
import com.pelravo.android.crosswordgame.model.CollectionsDetails;
import com.pelravo.android.crosswordgame.model.CrosswordSelection;
import com.pelravo.android.util.AdUtils;
import com.pelravo.dictionary.konkani.english.R;

import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.CollectionViewHolder> {

    /**
     * Not final so setCollections can replace it; onBindViewHolder, getItemCount and onClick all
     * read whichever list is current.
     */
    private List<CollectionsDetails> collections;
    private final Callback2<CrosswordSelection> clickListener;
    private final Drawable placeholderIcon;
    private final int itemWidth;

    public CollectionAdapter(Context context, List<CollectionsDetails> typeList,
                             Callback2<CrosswordSelection> clickListener, int itemWidth) {
        collections = typeList;
        this.clickListener = clickListener;
        this.itemWidth = itemWidth;
        // The icon is resolved once from a theme attribute, so the theme of the given context
        // picks the drawable that every row shows.
        placeholderIcon = ResourcesCompat.getDrawable(context.getResources(), AdUtils.resolveThemeAttribute(context.getTheme(),
                                                                   R.attr.ic_crossword_pack
                                                                  ).resourceId, context.getTheme());
    }

    private void bindItem(CollectionViewHolder holder, CollectionsDetails collection){
        // Every row gets the same icon; only the title depends on the item.
        holder.iconView.setImageDrawable(placeholderIcon);
        holder.titleView.setText(collection.getCollectionName());
    }

    @Override
    public void onBindViewHolder(CollectionViewHolder holder, int position) {
        bindItem(holder, collections.get(position));
    }

    @Override
    public CollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.quiz_type_rv_item, parent, false);
        return new CollectionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return collections.size();
    }

    public void setCollections(List<CollectionsDetails> collections)
    {
        this.collections = collections;
        // Replacing the whole list gives no per-item changes to report, so all rows are rebound.
        notifyDataSetChanged();
    }

    public class CollectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleView;
        private  ImageView iconView;

        public CollectionViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view){
            view.setOnClickListener(this);
            titleView = view.findViewById(R.id.quiz_type_tv);
            iconView = view.findViewById(R.id.quiz_type_icon);
            ImageView close_iconView = view.findViewById(R.id.iv_status);

            // The width and start margin are applied only when the row's layout params support
            // margins; the start margin of 32 is a pixel value, as setMarginStart expects.
            if(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
                p.width = itemWidth;
                p.setMarginStart(32);
            }
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition() can be NO_POSITION (-1) during a layout change, in which case
            // the tap is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            CollectionsDetails x = collections.get(position);
            clickListener.onResult(new CrosswordSelection(x.getCollectionId(), x.getCollectionLock(), false));
        }
    }

}
