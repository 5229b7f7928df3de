/*
 * Shows a user's contribution and review totals on the audio screen. onCreate injects the shared
 * AudioRepository. onCreateView binds the layout fields, hides the contribution section for users
 * outside group 7 and asks the repository to fetch a summary, which comes back as a
 * UserSummaryEvent on the default EventBus. onSummaryReceived then either fills thirteen counters
 * through showSummary or swaps the main layout for an error message. The fragment listens only
 * between onStart and onStop.
 */
package com.pelravo.android.audiorecording;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelravo.android.PelravoApplication;
import com.pelravo.android.audiorecording.event.UserSummaryEvent;
import com.pelravo.android.audiorecording.model.Summary;
import com.pelravo.android.audiorecording.model.UserSummary;
import com.pelravo.dictionary.konkani.english.R;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DashboardFragment extends Fragment implements View.OnClickListener {

    /**
     * Each bound field must exist in fragment_contribute_dashboard, because binding fails when an
     * id is missing.
     */
    @BindView(R.id.tv_upvotes_review)
    @SuppressLint("NonConstantResourceId")
    TextView tvUpvotesReview;
    @BindView(R.id.tv_downvote_review)
    @SuppressLint("NonConstantResourceId")
    TextView tvDownvotesReview;
    @BindView(R.id.tv_rejected_review)
    @SuppressLint("NonConstantResourceId")
    TextView tvRejectedReview;
    @BindView(R.id.tv_skipped_review)
    @SuppressLint("NonConstantResourceId")
    TextView tvSkippedReview;
    @BindView(R.id.tv_approved_review)
    @SuppressLint("NonConstantResourceId")
    TextView tvApprovedReview;
    @BindView(R.id.tv_pending_review)
    @SuppressLint("NonConstantResourceId")
    TextView tvPendingReview;
    @BindView(R.id.tv_skipped)
    @SuppressLint("NonConstantResourceId")
    TextView tvSkipped;
    @BindView(R.id.tv_downvote)
    @SuppressLint("NonConstantResourceId")
    TextView tvDownvotes;
    @BindView(R.id.tv_upvotes)
    @SuppressLint("NonConstantResourceId")
    TextView tvUpvotes;
    @BindView(R.id.tv_rejected)
    @SuppressLint("NonConstantResourceId")
    TextView tvRejected;
    @BindView(R.id.tv_approved)
    @SuppressLint("NonConstantResourceId")
    TextView tvApproved;
    @BindView(R.id.tv_pending)
    @SuppressLint("NonConstantResourceId")
    TextView tvPending;
    @BindView(R.id.tv_uploaded)
    @SuppressLint("NonConstantResourceId")
    TextView tvUploaded;

    /**
     * Layout rows around each counter; layoutUploaded and layoutSkipped carry ids handled in
     * onClick.
     */
    @BindView(R.id.layout_uploaded)
    @SuppressLint("NonConstantResourceId")
    LinearLayout layoutUploaded;
    @BindView(R.id.layout_skipped)
    @SuppressLint("NonConstantResourceId")
    LinearLayout layoutSkipped;
    @BindView(R.id.layout_approved)
    @SuppressLint("NonConstantResourceId")
    LinearLayout layoutApproved;
    @BindView(R.id.layout_pending)
    @SuppressLint("NonConstantResourceId")
    LinearLayout layoutPending;
    @BindView(R.id.layout_rejected)
    @SuppressLint("NonConstantResourceId")
    LinearLayout layoutRejected;
    @BindView(R.id.layout_upvote)
    @SuppressLint("NonConstantResourceId")
    LinearLayout layoutUpvoted;
    @BindView(R.id.layout_downvote)
    @SuppressLint("NonConstantResourceId")
    LinearLayout layoutDownvoted;
    /**
     * mainView and errorView swap visibility in onSummaryReceived, so only one of them shows at a
     * time.
     */
    @BindView(R.id.layout_main)
    @SuppressLint("NonConstantResourceId")
    View mainView;
    @BindView(R.id.layout_error)
    @SuppressLint("NonConstantResourceId")
    View errorView;
    @BindView(R.id.layout_skipped_review)
    @SuppressLint("NonConstantResourceId")
    LinearLayout layoutSkippedReview;
    @BindView(R.id.layout_approved_review)
    @SuppressLint("NonConstantResourceId")
    LinearLayout layoutApprovedReview;
    @BindView(R.id.layout_pending_review)
    @SuppressLint("NonConstantResourceId")
    LinearLayout layoutPendingReview;
    @BindView(R.id.layout_rejected_review)
    @SuppressLint("NonConstantResourceId")
    LinearLayout layoutRejectedReview;
    @BindView(R.id.layout_upvote_review)
    @SuppressLint("NonConstantResourceId")
    LinearLayout layoutUpvotedReview;
    @BindView(R.id.layout_downvote_review)
    @SuppressLint("NonConstantResourceId")
    LinearLayout layoutDowvotedReview;
    /**
     * Hidden in onCreateView when the group id is not 7; the review section stays visible for
     * every user.
     */
    @BindView(R.id.layout_contribution)
    @SuppressLint("NonConstantResourceId")
    LinearLayout layoutContribution;
    @BindView(R.id.layout_review)
    @SuppressLint("NonConstantResourceId")
    LinearLayout layoutReview;

    /**
     * Supplies the group id and starts the summary fetch; it is injected in onCreate, before
     * onCreateView reads it.
     */
    @Inject
    AudioRepository session;

    public DashboardFragment() {
    }

    public static DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection follows the super call and must finish before onCreateView, which reads
        // session.
        super.onCreate(savedInstanceState);
        ((PelravoApplication) getActivity().getApplication()).getAudioComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contribute_dashboard, container, false);
        ButterKnife.bind(this, view);
        // Only group 7 sees contribution counters, matching the Record tab that
        // AudioRecordingActivity adds for the same group.
        if (session.getGroupId() != 7)
            layoutContribution.setVisibility(View.GONE);
        // Called on each view creation, so coming back to this tab fetches the numbers again; the
        // reply reaches onSummaryReceived only while the fragment is started.
        session.fetchSummary();
        return view;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // layout_uploaded opens a list; any id not listed falls through without action.
        switch (view.getId()) {
            case R.id.layout_uploaded:
                openUploadedList();
                break;
            case R.id.layout_skipped:
                openSkippedList();
                break;
        }
    }

    private void openSkippedList() {

    }

    private void openUploadedList() {
        openList("uploaded");
    }

    private void openList(String listName) {
        // Starts a new AudioRecordingActivity whose extras carry the list name under the key
        // which_list, for example which_list set to uploaded.
        Intent intent = new Intent(getContext(), AudioRecordingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("which_list", listName);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Register and unregister bracket the started state, so UserSummaryEvents posted while the
        // fragment is stopped are not delivered and the views are not touched then.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onSummaryReceived(UserSummaryEvent event) {
        // On failure, the progress bar inside errorView is hidden and the server error text
        // replaces the whole summary.
        if (!event.isSuccess()) {
            mainView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            errorView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            TextView tvMessage = errorView.findViewById(R.id.tv_message);
            tvMessage.setText(getString(R.string.server_error_audio));
            tvMessage.setVisibility(View.VISIBLE);
        }
        else {
            mainView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            // showSummary dereferences both parts, so a successful event needs a summary that has
            // both contributions and reviews.
            showSummary(event.getSummary());
        }
    }

    @SuppressLint("SetTextI18n")
    private void showSummary(UserSummary summary) {
        Summary contributions = summary.getContributions();
        // Concatenating with an empty string turns each value into its text form, for example 12
        // becomes the text 12; the recorded count goes to tvUploaded.
        tvUploaded.setText(""+contributions.getRecorded());
        tvSkipped.setText(""+contributions.getSkipped());
        tvApproved.setText(""+contributions.getApproved());
        tvPending.setText(""+contributions.getPending());
        tvRejected.setText(""+contributions.getRejected());
        tvUpvotes.setText(""+contributions.getUpvotes());
        tvDownvotes.setText(""+contributions.getDownvotes());

        // The review section has no uploaded counter, so six values are shown here against seven
        // for contributions.
        Summary reviews = summary.getReviews();
        tvSkippedReview.setText(""+reviews.getSkipped());
        tvApprovedReview.setText(""+reviews.getApproved());
        tvPendingReview.setText(""+reviews.getPending());
        tvRejectedReview.setText(""+reviews.getRejected());
        tvUpvotesReview.setText(""+reviews.getUpvotes());
        tvDownvotesReview.setText(""+reviews.getDownvotes());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
