/*
 * Binds each daily word to a list card that shows the word, its meaning, an example, a synonym
 * line and an antonym line, and starts a native ad on the first card. onCreateViewHolder inflates
 * the card and fills the adapter's prefix strings through ButterKnife. onBindViewHolder fills the
 * card and calls bindAds. The ad loader is reported back to WordFragment so the fragment can
 * destroy it on stop. Tapping the meaning or example text runs a search for that text, and the
 * ad's remove-ads link opens the in-app purchase dialog.
 */
package com.pelravo.android.dailyword;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.pelravo.android.Callback2;
import com.pelravo.android.ads.NativeAdListener;
import com.pelravo.android.ads.NativeAdLoader;
import com.pelravo.android.dailyword.store.DailyWordData;
import com.pelravo.android.app.InAppPurchaseFragment;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.dictionary.konkani.english.R;

import java.util.List;

public class WordViewAdapter extends RecyclerView.Adapter<WordViewAdapter.ViewHolder> implements View.OnClickListener {
    private final WordFragment fragment;
    private final List<DailyWordData> items;
    /**
     * Holds the latest loader started for position 0; the ad callback reads this field when it
     * fires.
     */
    private NativeAdLoader adHelper;
    private NativeAdListener listener;

    @BindString(R.string.example_english)
    @SuppressLint("NonConstantResourceId")
    String exampleEnglishString;
    @BindString(R.string.example_indic)
    @SuppressLint("NonConstantResourceId")
    String exampleIndicString;
    @BindString(R.string.dash)
    @SuppressLint("NonConstantResourceId")
    String dashString;
    @BindString(R.string.dash_indic)
    @SuppressLint("NonConstantResourceId")
    String dashIndicString;

    public WordViewAdapter(WordFragment fragment, List<DailyWordData> items) {
        this.items = items;
        this.fragment = fragment;
        // The fragment also serves as the ad listener that receives each loader.
        this.listener = fragment;
        PrefsManager.getInstance(fragment.getContext());
    }

    private void onRemoveAdsClick(View view) {
        // The dialog's callback ignores the purchase result, so nothing on this card changes after
        // a purchase.
        Callback2<Boolean> callback = new Callback2<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                // Do Nothing
            }
        };
        InAppPurchaseFragment frag = InAppPurchaseFragment.newInstance(callback);
        frag.show(this.fragment.getActivity().getSupportFragmentManager(), null);
    }

    private void setRemoveAdsListener(ViewHolder holder) {
        TextView tv = holder.removeAdsView;
        tv.setOnClickListener(view -> onRemoveAdsClick(view));
    }

    private void bindAds(ViewHolder holder, int position) {
        ViewHolder lHolder = holder;
        // Only the first position starts a loader, and other cards keep their ad views as
        // inflated. Each rebind of position 0 starts another loader and replaces adHelper.
        if (position == 0) {
            this.adHelper = new NativeAdLoader(this.fragment.getActivity(), new Callback2<Boolean>() {
                @Override
                public void onResult(Boolean isSuccess) {
                    // The loader is reported before the result is checked, so the fragment can
                    // destroy it whether or not an ad arrived.
                    listener.onNativeAdLoaded(adHelper);
                    if (isSuccess == true) {
                        lHolder.adsLayout.setVisibility(View.VISIBLE);
                        adHelper.displayAd(fragment.getActivity(), lHolder.adsContainer);
                        setRemoveAdsListener(lHolder);
                    } else {
                        lHolder.adsLayout.setVisibility(View.GONE);

                    }
                }
            });
        }
    }

    public int getItemCount() {
        return this.items.size();
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        ViewHolder lHolder = holder;

        DailyWordData data = items.get(position);
        holder.item = data;

        holder.dateText.setText(data.getWord());

        holder.englishText.setText(holder.item.getMeaning());
        holder.hindiText.setText(holder.item.getExample());

        // Both views share this adapter's onClick, which searches for whatever text they show.
        holder.englishText.setOnClickListener(this);
        holder.hindiText.setOnClickListener(this);

        StringBuilder builder_english = new StringBuilder();
        // The English examples follow the prefix, one space apart, e.g. ["a","b"] gives "... a b".
        builder_english.append(exampleEnglishString + " " + dashString + " ");
        builder_english.append(TextUtils.join(" ", holder.item.getSynonyms()));
        holder.englishExample.setText(builder_english.toString());

        StringBuilder builder_indic = new StringBuilder();
        builder_indic.append(TextUtils.join(" ", holder.item.getAntonyms()));
        // The Indic line is set only when antonyms exist; otherwise it is cleared.
        if (!TextUtils.isEmpty(builder_indic.toString())) {
            // With antonyms ["x","y"], the line reads the Indic prefix, the Indic dash and then "x
            // y", each part one space apart.
            holder.indicExample.setText(String.format("%s %s %s",
                    exampleIndicString,
                    dashIndicString,
                    builder_indic.toString()));
        } else {
            holder.indicExample.setText("");
        }

        this.bindAds(lHolder, position);
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_word, parent, false);

        // Binding here fills the four prefix strings that onBindViewHolder uses. It runs for every
        // new card and reads the same resources each time.
        ButterKnife.bind(this, view);
        return new ViewHolder(view);
    }

    public void onClick(View it) {
        if (it instanceof TextView) {
            // Trimming drops leading and trailing spaces, so the search term is just the word or
            // phrase shown.
            String term = ((TextView) it).getText().toString().trim();
            AppUtils.search(this.fragment.getContext(), term, "link");
        }
    }

    /**
     * Caches the card's child views, looked up once when the view is inflated, plus the data item
     * bound last.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView dateText;
        TextView englishText;
        TextView hindiText;
        TextView englishExample;
        TextView indicExample;

        DailyWordData item;
        View rootView;

        private final FrameLayout adsContainer;
        private final FrameLayout adsLayout;

        TextView removeAdsView;

        ViewHolder(View view) {
            super(view);
            this.rootView = view;
            dateText = view.findViewById(R.id.date_text);
            englishText = view.findViewById(R.id.tv_english);
            hindiText = view.findViewById(R.id.tv_hindi);
            englishExample = view.findViewById(R.id.english_example);
            indicExample = view.findViewById(R.id.indic_example);
            adsContainer = view.findViewById(R.id.ads_container);
            adsLayout = view.findViewById(R.id.ads_ll);
            removeAdsView = view.findViewById(R.id.remove_ads);
        }
    }
}
