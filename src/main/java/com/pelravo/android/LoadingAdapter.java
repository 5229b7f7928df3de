/*
 * Base RecyclerView adapter whose list may hold null entries as loading rows: getItemViewType maps
 * null to type 0 and any item to type 1. Subclasses can build the type-0 row with
 * createLoadingViewHolder, which inflates R.layout.row_progress. onBindViewHolder plays a
 * fall-down animation once for each new position, and all view holders get PrefsManager access
 * through BaseViewHolder.
 */
package com.pelravo.android;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.util.PrefsManager;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;

public abstract class LoadingAdapter<VH extends LoadingAdapter.BaseViewHolder, E> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected ArrayList<E> items;

    protected int loadingLayoutId;
    protected int viewType;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
     */
    protected int lastAnimatedPosition = -1;


    public LoadingAdapter(Context context, int type) {
        this.context = context;

        PrefsManager.getInstance(context);

        // The layout to display while loading in the list
        this.loadingLayoutId = R.layout.row_progress;

        this.viewType = type;

        items = new ArrayList<>();
    }

    protected LoadingViewHolder createLoadingViewHolder(ViewGroup parent) {

        return new LoadingViewHolder(inflateView(loadingLayoutId, parent));
    }

    protected View inflateView(int layoutRes, ViewGroup parent) {

        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {

        // Here you apply the animation when the view is bound
        if (lastAnimatedPosition < position) {
            // Only positions past the highest one already animated get the animation, so scrolling
            // back never replays it: binding 0, 1 and 2 animates all three, then rebinding 1 does
            // nothing because 1 < 2. The field is never reset here, so rows that later appear at
            // lower positions don't animate.
            lastAnimatedPosition = position;
            Animation slideIn = AnimationUtils.loadAnimation(context, R.anim.item_fall_down);
            // setDuration after loading replaces the resource's own duration with 500 ms.
            slideIn.setDuration(500);
            holder.itemView.startAnimation(slideIn);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * This calls items.get, so position must be below items.size(); a null entry is the only way
     * to get type 0.
     */
    @Override
    public int getItemViewType(int position) {
        // placeItem == null is the 'loading item placeholder'
        return null == items.get(position) ? 0 : 1;
    }


    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected PrefsManager appSettings;

        public BaseViewHolder(View v) {
            super(v);
            // Every holder, including the loading one, gets the PrefsManager instance for its
            // view's context.
            appSettings = PrefsManager.getInstance(v.getContext());
        }

        @Override
        public void onClick(View v) {

        }
    }

    public static class LoadingViewHolder extends BaseViewHolder {

        // The 'loading message'
        private String message;
        private TextView messageView;
        private ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);

            this.message = message;

            messageView = itemView.findViewById(R.id.tv_message);
            progressBar = itemView.findViewById(R.id.progress);
        }

        /*
         Without a message the progress bar is shown; otherwise the progress bar is
         hidden and the message, possibly an error message, is shown instead.
         */
        public void setMessage(String message) {
            this.message = message;

            // TextUtils.isEmpty treats null and empty messages alike, so both show the spinner
            // with the fixed text "Loading.."; INVISIBLE rather than GONE keeps the spinner's
            // space in the layout.
            if (TextUtils.isEmpty(message)) {
                progressBar.setVisibility(View.VISIBLE);
                messageView.setText("Loading..");
            } else {
                progressBar.setVisibility(View.INVISIBLE);
                messageView.setText(this.message);
            }
        }
    }
}
