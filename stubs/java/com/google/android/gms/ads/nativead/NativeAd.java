// Stand-in for Google Mobile Ads' NativeAd (not served here). No native ad is ever loaded in this
// stand-in, so no instance exists; the type is here for the code that would show one.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public abstract void destroy();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getHeadline();

    public abstract String getPrice();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
