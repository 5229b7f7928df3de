/*
 * Writes each view SummaryActivity annotates with BindView into its field by looking the id up
 * under the root, and nulls those fields on unbind. A missing id makes the required lookup throw,
 * with the field named in the message, so the activity_summary layout must contain every id
 * listed. Calling unbind a second time throws IllegalStateException because the first call cleared
 * target.
 */
package com.pelravo.android.vocabularyquizz;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelravo.dictionary.konkani.english.R;

/**
 * ButterKnife view binding for {@link SummaryActivity}.
 */
public class SummaryActivity_ViewBinding implements Unbinder {
    /**
     * Set at construction and cleared by unbind, which uses it to detect a repeated call.
     */
    private SummaryActivity target;

    public SummaryActivity_ViewBinding(SummaryActivity target, View root) {
        this.target = target;
        target.tvTotalCorrect = Utils.findRequiredViewAsType(root, R.id.tv_total_correct, "field 'tvTotalCorrect'", TextView.class);
        target.tvTotalQuestion = Utils.findRequiredViewAsType(root, R.id.tv_total_question, "field 'tvTotalQuestion'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(root, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.tvTotalTime = Utils.findRequiredViewAsType(root, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
        target.tvLongestStreak = Utils.findRequiredViewAsType(root, R.id.tv_longest_streak, "field 'tvLongestStreak'", TextView.class);
        target.tvWordsLearned = Utils.findRequiredViewAsType(root, R.id.tv_words_learned, "field 'tvWordsLearned'", TextView.class);
        target.lblTotalQuestion = Utils.findRequiredViewAsType(root, R.id.lbl_total_question, "field 'lblTotalQuestion'", TextView.class);
        // onCreate's setupToolbar looks up the same id again and overwrites this field.
        target.toolbar = Utils.findRequiredViewAsType(root, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tabs = Utils.findRequiredViewAsType(root, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(root, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.tvErrorMessage = Utils.findRequiredViewAsType(root, R.id.error_message, "field 'tvErrorMessage'", TextView.class);
        // Bound as a plain View with no type check, since only its visibility is changed.
        target.viewMain = Utils.findRequiredView(root, R.id.layout_main, "field 'viewMain'");
    }

    @Override
    public void unbind() {
        SummaryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so the activity is released even though the views below are
        // nulled one by one.
        this.target = null;

        target.tvTotalCorrect = null;
        target.tvTotalQuestion = null;
        target.tvScore = null;
        target.tvTotalTime = null;
        target.tvLongestStreak = null;
        target.tvWordsLearned = null;
        target.lblTotalQuestion = null;
        target.toolbar = null;
        target.tabs = null;
        target.progressBar = null;
        target.tvErrorMessage = null;
        target.viewMain = null;
    }
}
