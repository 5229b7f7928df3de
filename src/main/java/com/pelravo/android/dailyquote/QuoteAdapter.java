/*
 * Shows a list of DailyQuote items in a RecyclerView and puts a native ad in the first row. Each
 * row holds two QuoteCard views, and each card has a share button. For position 0 only,
 * onBindViewHolder starts a NativeAdLoader whose callback reports the loader back to the owning
 * QuoteFragment through NativeAdListener, so the fragment can destroy it in onStop. When an ad
 * loads, a remove-ads button opens the in-app purchase dialog.
 */
package com.pelravo.android.dailyquote;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.Callback2;
import com.pelravo.android.ads.NativeAdListener;
import com.pelravo.android.ads.NativeAdLoader;
import com.pelravo.android.app.InAppPurchaseFragment;
import com.pelravo.android.dailyquote.model.DailyQuote;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.dictionary.konkani.english.R;

import java.util.List;

public class QuoteAdapter extends RecyclerView.Adapter<QuoteAdapter.QuoteViewHolder> {

    private final List<DailyQuote> quotes;
    private final QuoteFragment fragment;
    /**
     * Holds the latest loader started for row 0; it is replaced each time that row is bound again.
     */
    private NativeAdLoader adLoader;

    private NativeAdListener adListener;

    public QuoteAdapter(QuoteFragment fragment, List<DailyQuote> quotes) {
        this.quotes = quotes;
        this.fragment = fragment;
        this.adListener = fragment;
        fragment.getContext();
        PrefsManager.getInstance(fragment.getContext());
    }

    /**
     * The purchase result is ignored. The dialog is shown on the hosting activity's fragment
     * manager, so the fragment must be attached to an activity when this runs.
     */
    private void showUpgradeDialog(View view) {
        InAppPurchaseFragment fragment = InAppPurchaseFragment.newInstance(new Callback2<Boolean>() {
            @Override
            public void onResult(Boolean result) {
            }
        });
        fragment.show(this.fragment.getActivity().getSupportFragmentManager(), null);
    }

    private void bindRemoveAds(QuoteViewHolder holder) {
        holder.removeAds.setOnClickListener((view) -> {
            showUpgradeDialog(view);
        });
    }

    /**
     * Only the first row carries an ad, and a new loader is created every time position 0 is
     * bound. The listener receives the loader whether or not an ad loaded, so it can release it
     * either way.
     */
    private void loadAd(QuoteViewHolder holder, int position) {
        if (position == 0) {
            adLoader = new NativeAdLoader(this.fragment.getActivity(), new Callback2<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    adListener.onNativeAdLoaded(adLoader);
                    // On success the ad frame is shown, the ad is rendered into its container and
                    // the remove-ads button is wired; on failure the whole frame is hidden.
                    if (result) {
                        holder.adsLayout.setVisibility(View.VISIBLE);
                        adLoader.displayAd(fragment.getActivity(), holder.adsContainer);
                        bindRemoveAds(holder);
                    } else {
                        holder.adsLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return quotes.size();
    }

    @Override
    public void onBindViewHolder(final QuoteViewHolder holder, final int position) {
        // The first TextView shows the quote text, the first card shows author with translation
        // and the second card shows source with explanation, matching what the two share buttons
        // send.
        holder.quote = quotes.get(position);
        holder.dateText.setText(holder.quote.getQuote());
        holder.quoteCardEn.setQuote(holder.quote.getAuthor(), holder.quote.getTranslation());
        // An empty explanation or source hides the second card. Otherwise it is shown, and null
        // values reach the else branch.
        if ("".equalsIgnoreCase(holder.quote.getExplanation()) || "".equalsIgnoreCase(holder.quote.getSource())) {
            holder.quoteCardIn.setVisibility(View.GONE);
        } else {
            holder.quoteCardIn.setVisibility(View.VISIBLE);
            holder.quoteCardIn.setQuote(holder.quote.getSource(), holder.quote.getExplanation());
        }
        loadAd(holder, position);
    }

    @Override
    public QuoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_quote, parent, false);
        return new QuoteViewHolder(view);
    }

    public class QuoteViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final TextView dateText;
        public final QuoteCard quoteCardEn;
        public final QuoteCard quoteCardIn;
        private final FrameLayout adsContainer;
        public final TextView removeAds;
        private final FrameLayout adsLayout;

        public DailyQuote quote;

        public QuoteViewHolder(View view) {
            super(view);
            this.itemView = view;
            this.dateText = this.itemView.findViewById(R.id.date_text);
            this.quoteCardEn = this.itemView.findViewById(R.id.quote_card_en);
            this.quoteCardIn = this.itemView.findViewById(R.id.quote_card_in);
            this.adsContainer = this.itemView.findViewById(R.id.ads_container);
            this.adsLayout = this.itemView.findViewById(R.id.ads_ll);
            this.removeAds = this.itemView.findViewById(R.id.remove_ads);
            final ImageView shareIn = quoteCardIn.findViewById(R.id.iv_share);
            final ImageView shareEn = quoteCardEn.findViewById(R.id.iv_share);

            shareIn.setOnClickListener(this::shareQuoteIn);
            shareEn.setOnClickListener(this::shareQuoteEn);
        }

        /**
         * The row's quote is looked up by its current adapter position at click time, not taken
         * from the quote field set during binding.
         */
        private void shareQuoteIn(View view) {
            final DailyQuote quote = quotes.get(this.getAdapterPosition());
            AppUtils.shareQuote(fragment, quote.getSource(), quote.getExplanation());
        }

        private void shareQuoteEn(View view) {
            final DailyQuote quote = quotes.get(this.getAdapterPosition());
            AppUtils.shareQuote(fragment, quote.getAuthor(), quote.getTranslation());
        }
    }

}
