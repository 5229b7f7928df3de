package com.pelravo.android.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelravo.android.Callback2;
import com.pelravo.android.dialog.ThemedDialogFragment;
import com.pelravo.android.util.AdUtils;
import com.pelravo.dictionary.konkani.english.R;

/**
 * Non-cancelable dialog that loads and shows an interstitial, reporting back through the dismiss
 * callback.
 */
public class InterstitialPopupFragment extends ThemedDialogFragment  implements View.OnClickListener {
    private static final String TAG3 = InterstitialPopupFragment.class.getSimpleName();

    public static InterstitialPopupFragment newInstance(
            androidx.fragment.app.h_2 fragmentManager, Callback2<Boolean> callback) {
        InterstitialPopupFragment fragment = new InterstitialPopupFragment();
        // A2(false) is called on every instance, so all of them are set up the same way before
        // showing.
        fragment.A2(false);
        // The callback is stored before the fragment is shown, so it is in place when creation
        // starts the ad load.
        fragment.setDismissCallback(callback);
        fragment.E2(fragmentManager, TAG3);
        return fragment;
    }

    @Override
    public void U0(Bundle savedInstanceState) {
        super.U0(savedInstanceState);
        // Starts loading as soon as the fragment is created; the result goes to the dismiss
        // callback.
        AdUtils.loadInterstitialAd(N(), dismissCallback, true);

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.layout_interstitial_popup, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Click handling is empty; no action is taken.
     */
    @Override
    public void onClick(View view) {
    }
}
