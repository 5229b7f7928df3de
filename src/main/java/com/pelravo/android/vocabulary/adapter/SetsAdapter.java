/*
 * Shows the sets returned for a query, each row with a title, description, image and a nested list
 * of its vocabulary lists. applyQuery asks the repository for sets matching the query fixed at
 * construction. The SetsEvent answer arrives in onSetsEvent, is forwarded to the fragment, and on
 * success replaces all rows. The one SetsFragment plays two roles. As SetsListener it gets load
 * results. As VocabListAdapter.VocabListCallback it is passed down to every nested
 * FeaturedVocabAdapter, so taps on inner lists reach it.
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
import com.pelravo.android.vocabulary.SetsFragment;
import com.pelravo.android.vocabulary.VocabularyRepository;
import com.pelravo.android.vocabulary.results.SetsEvent;
import com.pelravo.android.vocabulary.model.Set;
import com.pelravo.android.vocabulary.model.Vocab;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class SetsAdapter extends RecyclerView.Adapter<SetsAdapter.SetsViewHolder> {

    /**
     * Both fields hold the same fragment, typed once for nested list callbacks and once for load
     * results.
     */
    private SetsFragment setsListener;
    private SetsListener listener;
    private ArrayList<Set> sets;
    private VocabularyRepository vocabRepository;
    /**
     * Set only in the constructor; no method here changes it, so every applyQuery repeats the same
     * search.
     */
    private String query;
    private Context context;

    public SetsAdapter(SetsFragment setsListener, Context context, VocabularyRepository vocabRepository, String query) {
        this.setsListener = setsListener;
        this.listener = setsListener;
        this.context = context;
        this.vocabRepository = vocabRepository;
        this.query = query;
        sets = new ArrayList<>();
    }

    public void applyQuery() {
        // Returns at once; rows update when onSetsEvent receives the answer.
        this.vocabRepository.fetchSets(this.query);
    }

    @Override
    public void onBindViewHolder(@NonNull SetsViewHolder holder, int position) {
        holder.bind(sets.get(position));
    }

    @NonNull
    @Override
    public SetsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.row_sets, parent, false);
        // The fragment goes to the holder in its VocabListCallback role, for clicks on the nested
        // lists.
        return new SetsViewHolder(v, setsListener);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull SetsViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public int getItemCount() {
        return sets.size();
    }

    @Subscribe
    public void onSetsEvent(SetsEvent event) {
        // Forwarded before the success check, so the fragment sees failures too, while the rows
        // stay as they were.
        listener.onSetsLoaded(event);
        if (event.isSuccess()) {
            // A fresh list replaces the old one, followed by a full redraw.
            sets = new ArrayList<>();
            sets.addAll(event.getResponse().getSets());
            notifyDataSetChanged();
        }
    }

    public interface SetsListener {
        void onSetsLoaded(SetsEvent setsEvent);
    }

    public static class SetsViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView, desView;
        private RecyclerView vocabRecycler;
        private ImageView imageView;
        private VocabListAdapter.VocabListCallback listener;

        public SetsViewHolder(@NonNull View itemView, VocabListAdapter.VocabListCallback listener) {
            super(itemView);
            this.listener = listener;
            titleView = itemView.findViewById(R.id.tv_title);
            desView = itemView.findViewById(R.id.tv_des);
            imageView = itemView.findViewById(R.id.iv_icon);
            vocabRecycler = itemView.findViewById(R.id.recycler);
        }

        private void loadImage(String url) {
            if (!TextUtils.isEmpty(url)) {
                GlideUtils.getRequestManager(itemView.getContext()).load(url).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(15))).into(imageView);
            }
        }

        public void bindVocabs(ArrayList<Vocab> vocabs) {
            if (vocabs != null) {
                // A new inner adapter is created on every bind, so a recycled row shows the
                // current set's lists. When items are null, no adapter is set.
                vocabRecycler.setAdapter(new FeaturedVocabAdapter(itemView.getContext(), vocabs, listener));
            }
        }

        public void bind(Set set) {
            titleView.setText(set.getName());
            desView.setText(set.getDes());
            // getImage() is dereferenced directly, so every set must carry an image object; only
            // an empty url is skipped.
            loadImage(set.getImage().getUrl());
            bindVocabs(set.getItems());
        }
    }
}
