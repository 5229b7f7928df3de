/*
 * Shows a dialog the user cannot cancel that offers to watch an ad or to cancel, and reports the
 * choice through a Boolean callback; users who are not premium also see a subscribe option. The
 * static show method builds the fragment, stores the callback and displays it. onCreate loads the
 * preferences singleton, onCreateView finds the views, and onViewCreated wires the clicks and
 * starts a countdown to the stored quiz reset time. onDestroyView cancels that countdown so no
 * tick reaches views that are gone.
 */
package com.pelravo.android.vocabularyquizz.popup;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.pelravo.android.BaseFragment3;
import com.pelravo.android.Callback2;
import com.pelravo.android.app.InAppPurchaseFragment;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.dictionary.konkani.english.R;

public class ExtendTimePopup extends BaseFragment3 implements View.OnClickListener {
    private static final String TAG = ExtendTimePopup.class.getSimpleName();

    /**
     * Nothing is returned, so the caller can reach the popup only through the callback set before
     * show displays it.
     */
    public static void show(FragmentManager fragmentManager, Callback2<Boolean> callback2) {
        ExtendTimePopup popup = new ExtendTimePopup();
        popup.setCancelable(false);
        popup.setCallback(callback2);
        popup.show(fragmentManager, TAG);
    }

    private View watchAdView, subscribeView;
    private View cancelView;
    /**
     * Receives false when the ad option is picked and true on cancel; it may be null, which
     * onClick checks before each call.
     */
    private Callback2<Boolean> callback;
    private TextView timerText, timerNoteText;
    /**
     * Created only when the reset time is still ahead and left null otherwise, hence the null
     * check in onDestroyView.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set in onCreate, which runs before onViewCreated reads the premium flag and the reset time
     * from it.
     */
    PrefsManager userPrefs;

    public ExtendTimePopup() {
    }

    public void setCallback(Callback2<Boolean> callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userPrefs = PrefsManager.getInstance(getContext());
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops onTick from writing into timerText after the view is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_extend_time_popup, container, false);
        watchAdView = view.findViewById(R.id.tv_watch_ad);
        subscribeView = view.findViewById(R.id.tv_subscribe);
        cancelView = view.findViewById(R.id.tv_cancel);
        timerText = view.findViewById(R.id.tv_timer);
        timerNoteText = view.findViewById(R.id.tv_timer_note);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_watch_ad:
                // False means the user chose the ad; the dialog closes right after, so each click
                // sends one result.
                if (callback != null) callback.onResult(false);
                dismiss(); //dismiss dialog
                break;
            case R.id.tv_subscribe:
                // Opens the purchase screen on the activity's fragment manager and leaves this
                // popup open; the empty callback drops its result.
                InAppPurchaseFragment.newInstance(new Callback2<Boolean>() {
                    @Override
                    public void onResult(Boolean result) {

                    }
                }).show(getActivity().getSupportFragmentManager(), null);
                break;
            case R.id.tv_cancel:
                if (callback != null) callback.onResult(true);
                dismiss(); //dismiss dialog
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        watchAdView.setOnClickListener(this::onClick);
        subscribeView.setOnClickListener(this::onClick);
        cancelView.setOnClickListener(this::onClick);
        if (userPrefs.isPremiumUser()) {
            subscribeView.setVisibility(View.GONE);
        } else {
            subscribeView.setVisibility(View.VISIBLE);
        }
        long resetTime = userPrefs.getQuizzTimeResetTimestamp();
        String resetTimeDebugMessage = "TimeReset:" + AppUtils.formatDateAndTime(resetTime / 1000);
        // Milliseconds left until the reset: a reset 90,000 ms away gives a 90-second countdown.
        // Zero or less means the reset time has passed, so both timer views are hidden.
        long duration = resetTime - System.currentTimeMillis();

        if (duration <= 0) {
            timerText.setVisibility(View.GONE);
            timerNoteText.setVisibility(View.GONE);
        } else {
            // Ticks every second, and each tick turns the remaining milliseconds into whole
            // seconds for formatDuration, so 65,400 ms shows as 65 seconds.
            countDownTimer = new CountDownTimer(duration, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    timerText.setText(AppUtils.formatDuration(millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {

                }
            }.start();

        }


    }
}
