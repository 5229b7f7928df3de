/*
 * Popup shown when the quiz question limit is reached. It offers to watch an ad, cancel or
 * subscribe, and counts down to the next reset. showLimitPopup calls setCancelable(false), stores
 * the callback and calls show with TAG. quizzPrefs is set in onCreate and read in onViewCreated, so
 * onCreate must have run before the view is built. Watch-ad reports false and cancel reports true,
 * each followed by dismiss(). Subscribe opens InAppPurchaseFragment and leaves this popup open.
 */
package com.pelravo.android.vocabularyquizz.popup;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.pelravo.android.BaseFragment3;
import com.pelravo.android.Callback2;
import com.pelravo.android.app.InAppPurchaseFragment;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.dictionary.konkani.english.R;

public class RechargeDialog extends BaseFragment3 implements View.OnClickListener {
    private static final String TAG = RechargeDialog.class.getSimpleName();
    private View watchAdView;
    private View subscribeView;
    private PrefsManager quizzPrefs;
    private TextView timerView;
    private TextView timerNoteView;
    /**
     * Receives false for watch-ad and true for cancel.
     */
    private Callback2<Boolean> callback;
    private View cancelView;
    private CountDownTimer cdt;

    public RechargeDialog() {
    }


    public static void showLimitPopup(FragmentManager manager, Callback2<Boolean> callback) {
        RechargeDialog rv = new RechargeDialog();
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
        View root = inflater.inflate(R.layout.layout_extend_quizz_question_limit, container, false);
        watchAdView = root.findViewById(R.id.tv_watch_ad);
        subscribeView = root.findViewById(R.id.tv_subscribe);
        cancelView = root.findViewById(R.id.tv_cancel);
        timerView = (TextView) root.findViewById(R.id.tv_timer);
        timerNoteView = (TextView) root.findViewById(R.id.tv_timer_note);
        return root;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_watch_ad: {
                if (callback != null) callback.onResult(false);
                dismiss();
            }
            break;
            case R.id.tv_cancel: {
                if (callback != null) callback.onResult(true);
                dismiss();
            }
            break;
            case R.id.tv_subscribe: {
                // The purchase result is ignored by this empty callback. The purchase fragment
                // goes to show with getActivity().getSupportFragmentManager() and a null tag.
                InAppPurchaseFragment.newInstance(new Callback2<Boolean>() {
                    @Override
                    public void onResult(Boolean result) {

                    }
                }).show(getActivity().getSupportFragmentManager(), null);
                break;
            }
        }


    }

    @Override
    public void onDestroyView() {
        if (cdt != null) {
            cdt.cancel();
            cdt = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        watchAdView.setOnClickListener(this::onClick);
        subscribeView.setOnClickListener(this::onClick);
        cancelView.setOnClickListener(this::onClick);
        // Premium users never see the subscribe option.
        if(quizzPrefs.isPremiumUser()){
            subscribeView.setVisibility(View.GONE);
        }
        else{
            subscribeView.setVisibility(View.VISIBLE);
        }
        // The reset timestamp is compared with System.currentTimeMillis(), so it is taken as epoch
        // milliseconds. Example: a reset 90000 ms ahead starts a 90000 ms countdown ticking each
        // second. A past or current timestamp hides both timer views instead.
        long ts = quizzPrefs.getQuizzTimeResetTimestamp();
        String tsReset = "TimeRest:" + AppUtils.formatDateAndTime(ts);
        long futureTime = ts;
        long expiry = futureTime - System.currentTimeMillis();
        if (expiry <= 0) {
            timerView.setVisibility(View.GONE);
            timerNoteView.setVisibility(View.GONE);
        } else {
            cdt = new CountDownTimer(expiry, 1000) {

                @Override
                public void onTick(long milisLeft) {
                    // Shows whole seconds: 5400 ms left passes 5 to formatDuration. onFinish is
                    // empty, so the last tick's text remains.
                    timerView.setText(AppUtils.formatDuration(milisLeft / 1000));

                }

                @Override
                public void onFinish() {

                }
            }.start();
        }
    }
}
