// Stand-in for Google Mobile Ads' InitializationStatus (not served here): the value handed to
// OnInitializationCompleteListener. The app only receives it, so it carries nothing.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
