/*
 * Shows the progress popup for one word list. It counts learned records for listId, animates a
 * progress bar, prints a percentage and picks one of three messages, and can reveal like and
 * dislike buttons. newInstance calls setCancelable(false), registers the dismiss callback and calls
 * show. onCreateView finds the views and onViewCreated fills them. Every button reports true to the
 * dismiss callback; like and dislike first pass their choice to QuizzActivity.sendLike.
 */
package com.pelravo.android.vocabularyquizz.popup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.pelravo.android.Callback2;
import com.pelravo.android.dialog.ThemedDialogFragment;
import com.pelravo.android.progress.ProgressAnimation;
import com.pelravo.android.vocabularyquizz.QuizzActivity;
import com.pelravo.dictionary.konkani.english.R;

public class PlayDialog extends ThemedDialogFragment implements View.OnClickListener {
    private static final String TAG13 = PlayDialog.class.getSimpleName();
    private View nextView;
    private TextView messageView;
    private TextView percentView;
    private ProgressBar progressBar;
    private ImageButton likeButton;
    private ImageButton dislikeButton;
    private final String listId;
    private View likeLayout;
    private final int showLike;

    /**
     * Only listId and showLike are kept; the callback arrives through setDismissCallback in
     * newInstance. showLike must equal 1 for the like row ever to appear.
     */
    public PlayDialog(Callback2<Boolean> dismissCallback, String listId, int showLike) {
        this.listId = listId;
        this.showLike = showLike;
    }

    /**
     * Used when the system recreates the dialog: without a callback it closes itself on resume.
     */
    public PlayDialog() {
        this(null, null, 0);
    }

    public static PlayDialog newInstance(FragmentManager manager, Callback2<Boolean> callback, String listId, int showLike) {
        PlayDialog dialog = new PlayDialog(callback, listId, showLike);
        dialog.setCancelable(false);
        dialog.setDismissCallback(callback);
        dialog.show(manager, TAG13);
        return dialog;
    }

    /**
     * Casts the host from getActivity() to QuizzActivity. Any exception, such as a different host
     * type, is caught and ignored, so the feedback is dropped while the dialog still reports to its
     * callback.
     */
    private void reportFeedback(boolean liked){
        try{
            QuizzActivity quizzActivity = (QuizzActivity) getActivity();
            quizzActivity.sendLike(liked);
        }
        catch(Exception e){

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_correct_answers_popup, container, false);
        nextView = root.findViewById(R.id.tv_next);
        messageView = root.findViewById(R.id.tv_message);
        percentView = root.findViewById(R.id.tv_percent);
        progressBar = root.findViewById(R.id.progress);
        likeButton = root.findViewById(R.id.ib_like);
        dislikeButton = root.findViewById(R.id.ib_dislike);
        likeLayout = root.findViewById(R.id.ll_like);
        return root;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next: {
                dismissCallback.onResult(true);
            }
            break;
            case R.id.ib_like: {
                reportFeedback(true);
                dismissCallback.onResult(true);
            }
            break;
            case R.id.ib_dislike: {
                reportFeedback(false);
                dismissCallback.onResult(true);
            }
            break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nextView.setOnClickListener(this);
        // total is the stored record count, or 1 when prefs holds no records at all for listId.
        int corrects = QuizzActivity.countLearned(prefs.getQuizzRecords(listId));
        int total = prefs.getQuizzRecords(listId) == null ? 1 : prefs.getQuizzRecords(listId).size();
        // The bar is animated only when something was learned, on a 0–1000 scale. Example: 7 of 20
        // learned gives progress 7000/20 = 350, animated from 0 over 1000 ms, and a percentage of
        // 35.
        if (corrects > 0) {
            progressBar.setMax(1000);
            long progress = (corrects * 1000) / total;
            ProgressAnimation anim = new ProgressAnimation(progressBar, 0, progress);
            anim.setDuration(1000);
            progressBar.startAnimation(anim);
        }
        // Integer division truncates: 2 of 3 learned gives 200/3 = 66, not 67.
        long percentage = (corrects * 100) / total;
        percentView.setText(percentage + "%");
        // Below 50 shows the practise message and never the like row. From 50 to 74 shows the
        // almost-there message, and 75 or more shows the great-job message. For 50 and above, the
        // like row appears when showLike is 1.
        if (percentage < 50) {
            messageView.setText(R.string.practise_daily_to_score_higher);
        } else {
            if (showLike == 1){
                likeLayout.setVisibility(View.VISIBLE);
            }
            if (percentage < 75) {
                messageView.setText(R.string.almost_there_pactise_daily);
            } else {
                messageView.setText(R.string.great_job_you_are_doing_great);
            }
        }
        likeButton.setOnClickListener(this::onClick);
        dislikeButton.setOnClickListener(this::onClick);
    }

}
