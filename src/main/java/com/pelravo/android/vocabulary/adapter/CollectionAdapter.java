/*
 * Shows collections of one type as image cards and reports taps back by collection id.
 * loadCollections asks the repository for the type fixed at construction. The answer arrives as a
 * CollectionEvent in onCollectionEvent, which forwards it to the listener whatever the outcome. On
 * success the rows are replaced wholesale. Each row loads its image with Glide, center-cropped
 * with rounded corners, and passes the bound collection's id to the listener on click. Events
 * reach onCollectionEvent only while the adapter is registered with the event bus.
 */
package com.pelravo.android.vocabulary.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.pelravo.android.GlideUtils;
import com.pelravo.android.vocabulary.VocabularyRepository;
import com.pelravo.android.vocabulary.results.CollectionEvent;
import com.pelravo.android.vocabulary.model.Collection;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.CollectionViewHolder> {

    private Context context;
    /**
     * Passed unchanged to the repository on every load.
     */
    private int collectionType;
    private ArrayList<Collection> collections;
    private CollectionListener listener;
    private VocabularyRepository vocabRepository;

    public CollectionAdapter(CollectionListener listener, Context context, VocabularyRepository vocabRepository, int collectionType) {
        this.listener = listener;
        this.context = context;
        this.vocabRepository = vocabRepository;
        this.collectionType = collectionType;
        collections = new ArrayList<>();
    }

    public void loadCollections() {
        // Nothing changes here; the rows update only when the matching CollectionEvent arrives.
        vocabRepository.fetchCollections(collectionType);
    }

    @Override
    public void onBindViewHolder(@NonNull CollectionViewHolder holder, int position) {
        holder.bind(collections.get(position));
    }

    @NonNull
    @Override
    public CollectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.row_collection, parent, false);
        return new CollectionViewHolder(v, listener);
    }

    @Override
    public int getItemCount() {
        return collections.size();
    }

    @Subscribe
    public void onCollectionEvent(CollectionEvent event) {
        // The listener sees failures as well, so it can show an error, while the rows stay as they
        // were.
        listener.onCollectionLoaded(event);
        if (event.isSuccess()) {
            // A fresh list replaces the old one, then a full redraw follows, since any number of
            // rows may have changed.
            collections = new ArrayList<>();
            collections.addAll(event.getResponse().getItems());
            notifyDataSetChanged();
        }
    }

    public interface CollectionListener {
        void onCollectionLoaded(CollectionEvent collectionEvent);

        void onCollectionClicked(String id);
    }

    public static class CollectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleView, desView;
        private ImageView imageView;
        private Collection collection;
        private CollectionListener listener;

        /**
         * The adapter hands the listener in, which lets this holder be static.
         */
        public CollectionViewHolder(@NonNull View itemView, CollectionListener listener) {
            super(itemView);
            this.listener = listener;
            titleView = itemView.findViewById(R.id.tv_title);
            desView = itemView.findViewById(R.id.tv_des);
            imageView = itemView.findViewById(R.id.iv_background);
        }

        private void loadImage(String url) {
            // A null or empty url skips the Glide request entirely.
            if (!TextUtils.isEmpty(url)) {
                // CenterCrop runs before RoundedCorners(15), so the corners are rounded on the
                // cropped image; the radius is in pixels.
                GlideUtils.getRequestManager(itemView.getContext()).load(url).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(15))).into(imageView);
            }
        }

        public void bind(Collection collection) {
            this.collection = collection;
            // The click handler reads the collection field at click time, so a recycled row
            // reports the collection it currently shows.
            itemView.setOnClickListener(this);
            titleView.setText(collection.getName());
            desView.setText(collection.getDes());
            // getImage() is dereferenced directly, so each collection must carry an image object
            // even when its url is empty.
            loadImage(collection.getImage().getUrl());
        }

        @Override
        public void onClick(View v) {
            listener.onCollectionClicked(collection.getId());
        }
    }
}
