/*
 * Pause popup for a running quiz, offering play, close and subscribe. showPausePopup calls
 * setCancelable(false), stores the callback and calls show with TAG. quizzPrefs is set in onCreate
 * and read in onViewCreated to hide subscribe for premium users, so onCreate must run first. Play
 * reports true and close reports false, each followed by dismiss(). Subscribe opens
 * InAppPurchaseFragment, ignores its result and keeps this popup open.
 */
package com.pelravo.android.vocabularyquizz.popup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.pelravo.android.BaseFragment3;
import com.pelravo.android.Callback2;
import com.pelravo.android.app.InAppPurchaseFragment;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.dictionary.konkani.english.R;

public class PausePopup extends BaseFragment3 implements View.OnClickListener {
    private static final String TAG = PausePopup.class.getSimpleName();
    private View subscribeView;
    private View closeView;
    private View playView;
    private Callback2<Boolean> callback;
    /**
     * Package-private unlike the other fields, and null until onCreate runs.
     */
    PrefsManager quizzPrefs;

    public PausePopup() {
    }


    public static void showPausePopup(FragmentManager manager, Callback2<Boolean> callback) {
        PausePopup rv = new PausePopup();
        rv.setCancelable(false);
        rv.setCallback(callback);
        rv.show(manager, TAG);
    }

    private void setCallback(Callback2<Boolean> callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        quizzPrefs = PrefsManager.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_quiz_pause_popup, container, false);
        subscribeView = root.findViewById(R.id.tv_subscribe);
        closeView = root.findViewById(R.id.view_close);
        playView = root.findViewById(R.id.view_play);

        return root;
    }

    @Override
    public void onClick(View view) {

        // Play sends true and close sends false, the opposite sense from RechargeDialog, where
        // cancel sends true; callers handling both must not mix them up.
        switch (view.getId()) {
            case R.id.view_play: {
                if (callback != null) callback.onResult(true);
                dismiss();
            }
            break;
            case R.id.view_close: {
                if (callback != null) callback.onResult(false);
                dismiss();
            }
            break;
            case R.id.tv_subscribe: {
                InAppPurchaseFragment.newInstance(new Callback2<Boolean>() {
                    @Override
                    public void onResult(Boolean result) {

                    }
                }).show(getActivity().getSupportFragmentManager(), null);
            }
            break;
        }


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        closeView.setOnClickListener(this::onClick);
        playView.setOnClickListener(this::onClick);
        subscribeView.setOnClickListener(this::onClick);
        if(quizzPrefs.isPremiumUser()){
            subscribeView.setVisibility(View.GONE);
        }
        else{
            subscribeView.setVisibility(View.VISIBLE);
        }
    }
}
