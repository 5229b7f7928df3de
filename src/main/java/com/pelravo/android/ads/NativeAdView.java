/*
 * A layout that wraps an ad container and a remove-ads button. loadAd creates a NativeAdLoader and
 * sends its result to updateAdVisibility, which tells the caller and then shows the ad section
 * with the ad or hides it. The button opens the in-app purchase dialog.
 */
package com.pelravo.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelravo.android.Callback2;
import com.pelravo.android.app.InAppPurchaseFragment;
import com.pelravo.dictionary.konkani.english.R;

public class NativeAdView extends LinearLayout implements View.OnClickListener {

    private FrameLayout adLayout, adContainer;
    private TextView removeAdsButton;
    private AppCompatActivity activity;

    private NativeAdLoader adLoader;
    private Callback2<Boolean> callback;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates quote_ads_layout and attaches it to this view, so the lookups below search that
        // layout.
        View view = inflater.inflate(R.layout.quote_ads_layout, this, true);

        adLayout = view.findViewById(R.id.ads_ll);
        adContainer = view.findViewById(R.id.ads_container);
        removeAdsButton = view.findViewById(R.id.remove_ads);
        removeAdsButton.setOnClickListener(this);
    }

    private void updateAdVisibility(Callback2<Boolean> callback, AppCompatActivity activity, Boolean loaded) {
        // The caller hears the result before the ad is displayed or the section is hidden.
        callback.onResult(loaded);
        if (loaded) {
            adLoader.displayAd(activity, adContainer);
            adLayout.setVisibility(VISIBLE);
        } else {
            adLayout.setVisibility(GONE);
        }
    }

    public void loadAd(AppCompatActivity activity, Callback2<Boolean> callback) {
        this.callback = callback;
        // The activity is kept for onClick, which does nothing until loadAd has been called.
        this.activity = activity;
        adLoader = new NativeAdLoader(
                activity,
                loaded -> {
                    updateAdVisibility(callback, activity, loaded);
                }
        );
    }

    @Override
    public void onClick(View view) {
        if (activity == null) return;
        // The purchase result is ignored here.
        InAppPurchaseFragment.newInstance(purchased -> {}).show(activity.getSupportFragmentManager(), null);
    }
}
