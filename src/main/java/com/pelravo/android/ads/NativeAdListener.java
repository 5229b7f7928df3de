/*
 * Lets a caller learn which NativeAdLoader has finished loading its ad.
 */
package com.pelravo.android.ads;

public interface NativeAdListener {

    void onNativeAdLoaded(NativeAdLoader adLoader);
}
