// Stand-in for Google Mobile Ads' NativeAdOptions (not served here); carries no options.
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {

    NativeAdOptions() {
    }

    public static class Builder {
        public Builder() {
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
