/*
 * Shows a dialog after a quiz that the user cannot cancel, with options to continue, to watch an
 * ad, or to open the purchase screen; next reports true and watch ad reports false through the
 * inherited dismiss callback. newInstance packs the score and a completion flag into the fragment
 * arguments, onCreate reads them back, and onViewCreated uses the flag to decide whether the ad
 * option and the countdown appear. If the quiz is not complete, a countdown to the stored reset
 * time ticks every second until onDestroyView cancels it. Premium users do not see the subscribe
 * option.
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

import com.pelravo.android.Callback2;
import com.pelravo.android.dialog.ThemedDialogFragment;
import com.pelravo.android.app.InAppPurchaseFragment;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.vocabularyquizz.model.QuizzScore;
import com.pelravo.dictionary.konkani.english.R;

public class WatchAdPopup extends ThemedDialogFragment implements View.OnClickListener {
    private static final String TAG = WatchAdPopup.class.getSimpleName();


    public static WatchAdPopup
    newInstance(FragmentManager fragmentManager, Callback2<Boolean> callback2, QuizzScore score, boolean isComplete) {
        WatchAdPopup popup = new WatchAdPopup();
        Bundle bundle = new Bundle();
        // Values go into the arguments Bundle rather than fields because the fragment system
        // restores arguments when it recreates the dialog; the keys must match those read in
        // onCreate.
        bundle.putSerializable("SCORE", score);
        bundle.putBoolean("IS_COMPLETE", isComplete);
        popup.setArguments(bundle);
        // As in the other popups, setCancelable and the callback are set before show displays the
        // popup.
        popup.setCancelable(false);
        popup.setDismissCallback(callback2);
        popup.show(fragmentManager, TAG);
        return popup;
    }

    private View watchAdView, subscribeView;
    private View nextView;
    /**
     * Defaults to false, so a popup with no arguments shows the ad option and the timer views.
     */
    private boolean isComplete = false;
    private TextView timerText, timerNoteText;
    private CountDownTimer countDownTimer;

    public WatchAdPopup() {
    }

    /**
     * Needs timerText from onCreateView. Each tick turns the remaining milliseconds into whole
     * seconds, so 3,599,500 ms shows as 3,599 seconds.
     */
    private void startCountdown(long duration) {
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

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only if the popup is built without newInstance; isComplete then keeps
        // its false default.
        if (getArguments() != null) {
            QuizzScore score = (QuizzScore) getArguments().getSerializable("SCORE");
            isComplete = getArguments().getBoolean("IS_COMPLETE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_watch_ad_popup, container, false);
        watchAdView = view.findViewById(R.id.tv_watch_ad);
        subscribeView = view.findViewById(R.id.tv_subscribe);
        nextView = view.findViewById(R.id.tv_next);
        timerText = view.findViewById(R.id.tv_timer);
        timerNoteText = view.findViewById(R.id.tv_timer_note);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops ticks from writing to timerText after the view is gone, and clearing
        // the field leaves nothing to cancel on a later call.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                // Next sends true and watch ad sends false, and neither branch calls dismiss.
                dismissCallback.onResult(true);
                break;
            case R.id.tv_subscribe:
                // The purchase screen opens on the activity's fragment manager above this dialog,
                // and its result is not used here.
                InAppPurchaseFragment.newInstance(new Callback2<Boolean>() {
                    @Override
                    public void onResult(Boolean result) {

                    }
                }).show(getActivity().getSupportFragmentManager(), null);
                break;
            case R.id.tv_watch_ad:
                dismissCallback.onResult(false);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        watchAdView.setOnClickListener(this::onClick);
        nextView.setOnClickListener(this::onClick);
        subscribeView.setOnClickListener(this::onClick);
        // A completed quiz hides the ad option and both timer views; otherwise they are shown and
        // the countdown may start.
        if (isComplete) {
            watchAdView.setVisibility(View.GONE);
            timerNoteText.setVisibility(View.GONE);
            timerText.setVisibility(View.GONE);
        } else {
            watchAdView.setVisibility(View.VISIBLE);
            timerNoteText.setVisibility(View.VISIBLE);
            timerText.setVisibility(View.VISIBLE);
            // prefs is not declared in this class, so it is inherited from ThemedDialogFragment.
            long resetTime = prefs.getQuizzTimeResetTimestamp();
            String resetTimeDebugMessage = "TimeReset:" + AppUtils.formatDateAndTime(resetTime);
            // Milliseconds left until the reset; zero or less hides the timer views again,
            // overriding the VISIBLE set just above.
            long duration = resetTime - System.currentTimeMillis();

            if (duration <= 0) {
                timerText.setVisibility(View.GONE);
                timerNoteText.setVisibility(View.GONE);
            } else {

                startCountdown(duration);

            }

        }
        // This runs in both branches, so whether subscribe shows depends only on premium status.
        if (prefs.isPremiumUser()) {
            subscribeView.setVisibility(View.GONE);
        } else {
            subscribeView.setVisibility(View.VISIBLE);
        }


    }
}
