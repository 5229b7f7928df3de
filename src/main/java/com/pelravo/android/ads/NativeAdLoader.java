/*
 * Loads one native ad when constructed and later renders it into a container. The constructor
 * reports false at once when there is no network or the user is premium. Otherwise it starts an
 * AdLoader whose callbacks store the ad and report true, or report false on failure. displayAd
 * inflates the ad layout, fills it through populateAdView and places it in the container, and
 * destroy releases the stored ad.
 */
package com.pelravo.android.ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.pelravo.android.Callback2;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.dictionary.konkani.english.R;

public class NativeAdLoader {

    /**
     * The callback runs either synchronously on an early exit or later from an ad SDK callback.
     */
    public NativeAdLoader(Activity activity, Callback2<Boolean> callback) {

        if (!AppUtils.isNetworkAvailable(activity)) {
            callback.onResult(false);
            return;
        }
        PrefsManager pm = PrefsManager.getInstance(activity);

        if (pm.isPremiumUser()) {
            callback.onResult(false);
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit ID comes from the native_advanced string resource.
        AdLoader.Builder builder = new AdLoader.Builder(activity, activity.getString(R.string.native_advanced));
        builder
                .forNativeAd(unifiedNativeAd -> {
                    // The ad is stored before true is reported, so a callback that calls displayAd
                    // finds it set.
                    nativeAd = unifiedNativeAd;
                    callback.onResult(true);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        final String TAG = "onAdFailedToLoad:";
                        String errorMessage = TAG + loadAdError.toString();
                        // A failure only reports false; nativeAd stays null, so a later displayAd
                        // does nothing.
                        callback.onResult(false);
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLoaded() {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build().loadAd(adRequest);
    }

    /**
     * Each loader holds, shows and destroys its own ad.
     */
    private NativeAd nativeAd;

    /**
     * Fills the headline, body, price and call-to-action texts, then registers each view with the
     * ad view as that asset.
     */
    private void populateAdView(NativeAd ad, com.google.android.gms.ads.nativead.NativeAdView adView) {
        TextView headline = adView.findViewById(R.id.tv_headline);
        TextView body = adView.findViewById(R.id.tv_body);
        TextView price = adView.findViewById(R.id.tv_price);
        MediaView media = adView.findViewById(R.id.media_view);
        TextView action = adView.findViewById(R.id.btn_action);

        headline.setText(ad.getHeadline());
        body.setText(ad.getBody());
        price.setText(ad.getPrice());
        action.setText(ad.getCallToAction());
        media.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(action);
        adView.setPriceView(price);
        adView.setMediaView(media);
    }

    public void destroy() {
        // Does nothing if no ad was loaded.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    public void displayAd(Activity activity, FrameLayout adContainer) {

        if (nativeAd != null && activity != null) {
            com.google.android.gms.ads.nativead.NativeAdView adView =
                    (com.google.android.gms.ads.nativead.NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_format, null);

            PrefsManager pm = PrefsManager.getInstance(activity);
            // Premium status is checked again because it can change between loading and
            // displaying.
            if (!pm.isPremiumUser()) {
                populateAdView(nativeAd, adView);
                // Clears the container first so it holds only this ad view.
                adContainer.removeAllViews();
                adContainer.addView(adView);
                // setNativeAd comes after populateAdView has registered the asset views.
                adView.setNativeAd(nativeAd);
                if (adView.getVisibility() == View.GONE) {
                    adView.setVisibility(View.VISIBLE);
                }
            } else {
                if (adView.getVisibility() == View.VISIBLE) {
                    adView.setVisibility(View.GONE);
                }
            }
        }
    }
}
