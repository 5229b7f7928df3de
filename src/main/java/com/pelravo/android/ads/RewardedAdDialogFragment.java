/*
 * A non-cancelable dialog that, when created, makes a RewardedAdManager and asks it to show a
 * rewarded ad, passing the inherited dismissCallback to receive the outcome. newInstance shows the
 * dialog itself, using TAG4 as the fragment tag.
 */
package com.pelravo.android.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelravo.android.Callback2;
import com.pelravo.android.dialog.ThemedDialogFragment;
import com.pelravo.dictionary.konkani.english.R;

public class RewardedAdDialogFragment extends ThemedDialogFragment implements View.OnClickListener {

    private static final String TAG4 = RewardedAdDialogFragment.class.getSimpleName();
    /**
     * Made in onCreate, so each run of onCreate creates a new manager.
     */
    private RewardedAdManager adManager;

    public static RewardedAdDialogFragment newInstance(
            androidx.fragment.app.FragmentManager fragmentManager, Callback2<Boolean> callback){
        // Built with the no-argument constructor, so no arguments bundle is set.
        RewardedAdDialogFragment fragment = new RewardedAdDialogFragment();
        // setCancelable(false) is called on every instance, so all of them are set up the same way before
        // showing.
        fragment.setCancelable(false);
        fragment.setDismissCallback(callback);
        fragment.show(fragmentManager, TAG4);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creating the manager begins loading; show then waits for the load if needed.
        adManager = RewardedAdManager.create(getActivity());
        adManager.show(dismissCallback);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the layout_interstitial_popup layout and leaves attaching it to the fragment
        // system.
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
