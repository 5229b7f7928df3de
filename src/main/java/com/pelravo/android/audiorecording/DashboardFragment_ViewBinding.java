/*
 * Connects DashboardFragment's view fields to the views of an inflated layout, and later clears
 * them. The constructor looks up every view by id and writes straight into the fragment's
 * package-private fields, which works because both classes share a package. unbind nulls the same
 * fields and drops the target, so it may be called only once.
 */
package com.pelravo.android.audiorecording;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelravo.dictionary.konkani.english.R;

public class DashboardFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
     */
    private DashboardFragment target;

    /**
     * DashboardFragment calls ButterKnife.bind with the view inflated from
     * fragment_contribute_dashboard, so every id below must appear in that layout.
     */
    public DashboardFragment_ViewBinding(DashboardFragment target, View view) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException when the id is absent from view or
        // the view is not of the given class; the quoted field name goes into that message.
        target.layoutUploaded = Utils.findRequiredViewAsType(view, R.id.layout_uploaded, "field 'layoutUploaded'", LinearLayout.class);
        target.layoutSkipped = Utils.findRequiredViewAsType(view, R.id.layout_skipped, "field 'layoutSkipped'", LinearLayout.class);
        target.layoutApproved = Utils.findRequiredViewAsType(view, R.id.layout_approved, "field 'layoutApproved'", LinearLayout.class);
        target.layoutPending = Utils.findRequiredViewAsType(view, R.id.layout_pending, "field 'layoutPending'", LinearLayout.class);
        target.layoutRejected = Utils.findRequiredViewAsType(view, R.id.layout_rejected, "field 'layoutRejected'", LinearLayout.class);
        target.layoutUpvoted = Utils.findRequiredViewAsType(view, R.id.layout_upvote, "field 'layoutUpvoted'", LinearLayout.class);
        target.layoutDownvoted = Utils.findRequiredViewAsType(view, R.id.layout_downvote, "field 'layoutDownvoted'", LinearLayout.class);
        // The review rows mirror the contribution rows, except that reviews have no uploaded row.
        target.layoutSkippedReview = Utils.findRequiredViewAsType(view, R.id.layout_skipped_review, "field 'layoutSkippedReview'", LinearLayout.class);
        target.layoutApprovedReview = Utils.findRequiredViewAsType(view, R.id.layout_approved_review, "field 'layoutApprovedReview'", LinearLayout.class);
        target.layoutPendingReview = Utils.findRequiredViewAsType(view, R.id.layout_pending_review, "field 'layoutPendingReview'", LinearLayout.class);
        target.layoutRejectedReview = Utils.findRequiredViewAsType(view, R.id.layout_rejected_review, "field 'layoutRejectedReview'", LinearLayout.class);
        target.layoutUpvotedReview = Utils.findRequiredViewAsType(view, R.id.layout_upvote_review, "field 'layoutUpvotedReview'", LinearLayout.class);
        target.layoutDowvotedReview = Utils.findRequiredViewAsType(view, R.id.layout_downvote_review, "field 'layoutDowvotedReview'", LinearLayout.class);
        // layoutContribution is the section that DashboardFragment hides for users outside group
        // 7.
        target.layoutContribution = Utils.findRequiredViewAsType(view, R.id.layout_contribution, "field 'layoutContribution'", LinearLayout.class);
        target.layoutReview = Utils.findRequiredViewAsType(view, R.id.layout_review, "field 'layoutReview'", LinearLayout.class);
        // Counters written by showSummary; a missing one fails here rather than when the summary
        // arrives.
        target.tvUploaded = Utils.findRequiredViewAsType(view, R.id.tv_uploaded, "field 'tvUploaded'", TextView.class);
        target.tvSkipped = Utils.findRequiredViewAsType(view, R.id.tv_skipped, "field 'tvSkipped'", TextView.class);
        target.tvPending = Utils.findRequiredViewAsType(view, R.id.tv_pending, "field 'tvPending'", TextView.class);
        target.tvApproved = Utils.findRequiredViewAsType(view, R.id.tv_approved, "field 'tvApproved'", TextView.class);
        target.tvRejected = Utils.findRequiredViewAsType(view, R.id.tv_rejected, "field 'tvRejected'", TextView.class);
        target.tvUpvotes = Utils.findRequiredViewAsType(view, R.id.tv_upvotes, "field 'tvUpvotes'", TextView.class);
        target.tvDownvotes = Utils.findRequiredViewAsType(view, R.id.tv_downvote, "field 'tvDownvotes'", TextView.class);
        target.tvSkippedReview = Utils.findRequiredViewAsType(view, R.id.tv_skipped_review, "field 'tvSkippedReview'", TextView.class);
        target.tvPendingReview = Utils.findRequiredViewAsType(view, R.id.tv_pending_review, "field 'tvPendingReview'", TextView.class);
        target.tvApprovedReview = Utils.findRequiredViewAsType(view, R.id.tv_approved_review, "field 'tvApprovedReview'", TextView.class);
        target.tvRejectedReview = Utils.findRequiredViewAsType(view, R.id.tv_rejected_review, "field 'tvRejectedReview'", TextView.class);
        target.tvUpvotesReview = Utils.findRequiredViewAsType(view, R.id.tv_upvotes_review, "field 'tvUpvotesReview'", TextView.class);
        target.tvDownvotesReview = Utils.findRequiredViewAsType(view, R.id.tv_downvote_review, "field 'tvDownvotesReview'", TextView.class);
        // These two need only View, so findRequiredView skips the type check and fails only when
        // the id is absent.
        target.mainView = Utils.findRequiredView(view, R.id.layout_main, "field 'mainView'");
        target.errorView = Utils.findRequiredView(view, R.id.layout_error, "field 'errorView'");
    }

    @Override
    public void unbind() {
        // The local copy lets the fields be cleared after this.target has been reset.
        DashboardFragment target = this.target;
        if (target != null) {
            // Clearing target first makes any second call reach the throw below.
            this.target = null;
            // Every field set in the constructor is nulled, so the fragment drops its references
            // to the old view tree.
            target.layoutUploaded = null;
            target.layoutSkipped = null;
            target.layoutApproved = null;
            target.layoutPending = null;
            target.layoutRejected = null;
            target.layoutUpvoted = null;
            target.layoutDownvoted = null;
            target.layoutSkippedReview = null;
            target.layoutApprovedReview = null;
            target.layoutPendingReview = null;
            target.layoutRejectedReview = null;
            target.layoutUpvotedReview = null;
            target.layoutDowvotedReview = null;
            target.layoutContribution = null;
            target.layoutReview = null;
            target.tvUploaded = null;
            target.tvSkipped = null;
            target.tvPending = null;
            target.tvApproved = null;
            target.tvRejected = null;
            target.tvUpvotes = null;
            target.tvDownvotes = null;
            target.tvSkippedReview = null;
            target.tvPendingReview = null;
            target.tvApprovedReview = null;
            target.tvRejectedReview = null;
            target.tvUpvotesReview = null;
            target.tvDownvotesReview = null;
            target.mainView = null;
            target.errorView = null;
            return;
        }
        // Reached when unbind runs a second time.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
