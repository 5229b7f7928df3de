/*
 * Shows vocabulary lists of one kind in a RecyclerView and keeps them in step with repository
 * results that arrive as EventBus events. The constructor's type picks the row layout, is passed
 * to the repository fetch, and filters incoming ListDataEvents, so only results for this kind
 * reach the adapter. loadMore requests the lists, and onListDataReceived later replaces the whole
 * list and reports the empty state to the host callback. A VocabValue event removes one deleted
 * list. Each row holder binds a Vocab, loads its background with Glide, and turns taps into
 * callback calls that depend on the list's lock state.
 */
package com.pelravo.android.vocabulary.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelravo.android.GlideUtils;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.vocabulary.VocabularyRepository;
import com.pelravo.android.vocabulary.results.ListDataEvent;
import com.pelravo.android.vocabulary.model.Vocab;
import com.pelravo.android.vocabulary.model.VocabValue;
import com.pelravo.dictionary.konkani.english.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

public class VocabListAdapter extends RecyclerView.Adapter<VocabListAdapter.VocabViewHolder> {
    private final VocabularyRepository repository;
    /**
     * Plays three roles: 0 selects the compact row layout and any other value the featured layout;
     * it is sent to fetchVocab; and it must equal an event's getCount for onListDataReceived to
     * accept that event.
     */
    private final int type;
    private final Context context;
    final VocabListCallback listener;
    private ArrayList<Vocab> vocabs;
    /**
     * Holds the highest position animated so far. It starts at -1 so that position 0 animates. It
     * is never reset here, so a later list replacement does not animate rows again below that
     * mark.
     */
    private int lastAnimatedPosition = -1;

    public VocabListAdapter(Context context, VocabularyRepository repository, int type, VocabListCallback listener) {
        this.context = context;
        this.listener = listener;
        this.repository = repository;
        this.type = type;
        vocabs = new ArrayList<>();
    }

    /**
     * Does no paging. The result arrives later through onListDataReceived and replaces the list
     * rather than adding to it.
     */
    public void loadMore() {
        repository.fetchVocab("time", type);
    }

    @Override
    public void onBindViewHolder(VocabViewHolder holder, int position) {
        Vocab vocab = vocabs.get(position);
        holder.bind(vocab);
        // Only rows further down than any bound before get the pop animation. For example, after
        // positions 0 to 4 have animated, binding position 2 again on a scroll back leaves it
        // still.
        if (lastAnimatedPosition < position) {
            lastAnimatedPosition = position;
            final Animation animation = AnimationUtils.loadAnimation(context, R.anim.pop);
            animation.setDuration(500);
            holder.itemView.startAnimation(animation);
        }
    }

    @Override
    public VocabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (type == 0) view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_vocab, parent, false);
        else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_vocab_featured, parent, false);
        }
        // Every holder shares the adapter's context and callback, so row taps reach the same host.
        return new VocabViewHolder(context,view, listener);
    }

    @Override
    public int getItemCount() {
        return vocabs.size();
    }

    @Subscribe
    public void onDeleteList(VocabValue vocabValue) {
        if (vocabValue.getAvailable()) {
            for (Vocab vocab : vocabs) {
                if (vocab.getListId().equals(vocabValue.getLabel())) {
                    vocabs.remove(vocab);
                    // Stopping after the first removal is required, because continuing a for-each
                    // loop over an ArrayList after removing from it throws
                    // ConcurrentModificationException.
                    break;
                }
            }
            notifyDataSetChanged();
            // The empty state is reported after every successful delete, even if no list matched
            // the label.
            listener.updateEmptyState("", type, vocabs.isEmpty(), true);
        } else {
            Toast.makeText(context, "Failed to delete!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Subscribe
    public void onListDataReceived(ListDataEvent event) {
        // Results for a different list type are dropped here before any state changes.
        if (event.getCount() != type) return;

        if (event.isActive()) {
            // The event's list replaces the current one outright. Nothing is merged.
            vocabs = event.getUser().getLists();
            listener.updateEmptyState("", type, vocabs.isEmpty(), true);
            notifyDataSetChanged();
        } else {
            // On failure, the event's name goes to the host as the message, and empty is forced to
            // true whatever the current list holds.
            listener.updateEmptyState(event.getName(), type, true, false);
        }
    }

    /**
     * Implemented by the host. The first three methods are called from row taps, and
     * updateEmptyState is called from the adapter's event handlers.
     */
    public interface VocabListCallback {
        void onQuizLocked();

        void openVocab(Vocab vocab);

        void onVocabLocked();

        void updateEmptyState(String s, int type, boolean empty, boolean b);
    }

    public static class VocabViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        final TextView title;
        private final TextView description;
        private final FrameLayout background;
        private final TextView percent;
        /**
         * Stays null when the featured or compact layout has no view_locked view. bind checks this
         * before it touches the lock views.
         */
        View lockedOverlay;
        ImageView lockIcon;
        Vocab vocab;
        private boolean selected = false;
        VocabListCallback listener;


        public VocabViewHolder(Context context, View view, VocabListCallback listener) {
            super(view);
            this.listener = listener;
            title = view.findViewById(R.id.tv_title);
            description = view.findViewById(R.id.tv_des);
            background = view.findViewById(R.id.ll_bg);
            percent = view.findViewById(R.id.tv_percent);
            lockedOverlay = view.findViewById(R.id.view_locked);
            lockIcon = view.findViewById(R.id.iv_locked);
        }

        /**
         * Center-crops and then rounds the corners with a 15 px radius. Both listener methods
         * return false, so Glide carries on with its normal handling and the image or error
         * drawable is set on iv_background.
         */
        private void loadBackground(String bg) {
            GlideUtils.getRequestManager(itemView.getContext()).
                    load(bg).
                    transform(new MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(15))).
                    listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).
                    into((ImageView) itemView.findViewById(R.id.iv_background));
        }

        @SuppressLint("SetTextI18n")
        public void bind(Vocab vocab) {
            // Listeners are set again on every bind, because holders are recycled across rows.
            itemView.setOnLongClickListener(this);
            setClickListeners();
            selected = false;
            this.vocab = vocab;


            // A row without an image cancels any pending Glide load and clears the drawable.
            // Otherwise a recycled holder could keep showing, or later receive, another list's
            // picture.
            if (vocab.getImage().isHasImage()) loadBackground(vocab.getImage().getUrl());
            else {
                ImageView backgroundImage = itemView.findViewById(R.id.iv_background);
                if (backgroundImage != null) {
                    GlideUtils.getRequestManager(itemView.getContext()).clear(backgroundImage);
                    backgroundImage.setImageDrawable(null);
                }
            }

            // The score appears only for lists that have quiz types, for example " • 80%" after
            // the title.
            if (vocab.getQuizTypes().size() > 0) {
                percent.setVisibility(View.VISIBLE);
                percent.setText(" \u2022 " + vocab.getQuiz().getPercent() + "%");
            } else percent.setVisibility(View.GONE);

            // Long names are cut to 27 characters plus "...", 30 in all. A 35-character name keeps
            // its first 27 characters, and a 30-character name is shown whole.
            if (vocab.getListName().length() > 30) {
                title.setText(vocab.getListName().substring(0, 27) + "...");
            } else
                title.setText(vocab.getListName());

            description.setText(vocab.getListLength() + " Words");

            if (lockedOverlay == null) return;

            // A locked list takes precedence over a locked quiz and shows the gem icon. A locked
            // quiz alone shows the lock icon.
            if (vocab.isLocked()) {
                lockIcon.setImageResource(R.drawable.ic_gem);
                lockedOverlay.setVisibility(View.VISIBLE);
            } else if (vocab.getQuiz().isLocked()) {
                lockedOverlay.setVisibility(View.VISIBLE);
                lockIcon.setImageResource(R.drawable.ic_lock);
            } else lockedOverlay.setVisibility(View.GONE);
        }

        public void setClickListeners() {
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Same precedence as in bind: list lock first, then quiz lock, and only an unlocked
            // list with an unlocked quiz is opened.
            if (vocab.isLocked()) listener.onVocabLocked();
            else if (vocab.getQuiz().isLocked()) listener.onQuizLocked();
            else {
                listener.openVocab(vocab);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // When offline, the long press is left unconsumed (false). Otherwise the selected flag
            // toggles, and bind resets it to false.
            if (!AppUtils.isNetworkAvailable(itemView.getContext())) return false;
            selected = !selected;
            return true;
        }
    }
}
