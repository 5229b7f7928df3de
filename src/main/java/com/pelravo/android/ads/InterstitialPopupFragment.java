/*
 * Shows a non-cancelable dialog and, when it is created, asks AdUtils to load an interstitial ad
 * for the hosting activity. newInstance builds the fragment, attaches the caller's callback as its
 * dismiss callback and shows it at once, so callers don't call show themselves.
 */
package com.pelravo.android.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelravo.android.Callback2;
import com.pelravo.android.dialog.ThemedDialogFragment;
import com.pelravo.android.util.AdUtils;
import com.pelravo.dictionary.konkani.english.R;

public class InterstitialPopupFragment extends ThemedDialogFragment  implements View.OnClickListener {
    /**
     * Used as the fragment tag when the dialog is shown.
     */
    private static final String TAG3 = InterstitialPopupFragment.class.getSimpleName();

    public static InterstitialPopupFragment newInstance(
            androidx.fragment.app.FragmentManager fragmentManager, Callback2<Boolean> callback) {
        InterstitialPopupFragment fragment = new InterstitialPopupFragment();
        // setCancelable(false) is called on every instance, so all of them are set up the same way before
        // showing.
        fragment.setCancelable(false);
        fragment.setDismissCallback(callback);
        fragment.show(fragmentManager, TAG3);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is available here because onCreate runs after the fragment is attached; the
        // inherited dismissCallback is passed along with it.
        AdUtils.loadInterstitialAd(getActivity(), dismissCallback, true);

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view itself.
        return inflater.inflate(
                R.layout.layout_interstitial_popup, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View view) {
    }
}
