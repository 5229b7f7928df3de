// Stand-in for Google Mobile Ads' AdListener (not served here). Callbacks of a banner or native ad
// load; in this stand-in only onAdFailedToLoad is ever called (no ad is ever loaded or shown).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
