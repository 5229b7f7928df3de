/*
 * Shows one forum topic, with its header details and a list of replies, and hosts the reply form
 * in a bottom sheet. PostAdapter does the loading: onCreateView and refresh call loadTopicPosts,
 * and the adapter, not the fragment, is registered on the default EventBus from onStart to onStop.
 * The reply button opens a QuoteReplyFragment in the sheet for logged-in users and a login prompt
 * otherwise. As the QuoteReplyListener, this fragment keeps the sheet and the reply button in
 * opposite visibility. onCreate must run first, because it injects the repository and builds the
 * adapter from the topic argument.
 */
package com.pelravo.android.forum;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.RefreshableFragment;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.forum.adapter.PostAdapter;
import com.pelravo.android.forum.event.PostsResult;
import com.pelravo.android.forum.model.ForumPost;
import com.pelravo.android.forum.model.ForumTopic;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.AppUtils;
import com.pelravo.dictionary.konkani.english.R;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;

public class TopicThreadFragment extends RefreshableFragment implements QuoteReplyFragment.QuoteReplyListener {

    @Inject
    ForumRepository repository;

    private PostAdapter adapter;
    private ForumTopic topic;
    private RecyclerView recyclerView;

    TextView replyButton;
    private FrameLayout bottomSheet;
    private TextView errorView;

    /**
     * The topic is serialized into the arguments so it survives the fragment being recreated.
     */
    public static TopicThreadFragment newInstance(ForumTopic topic) {
        TopicThreadFragment fragment = new TopicThreadFragment();
        Bundle args = new Bundle();
        args.putSerializable("forum_topic", topic);
        fragment.setArguments(args);
        return fragment;
    }


    private void setupRecycler() {
        recyclerView.setClipToPadding(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * showError and showContent are the two states used by onThreadStateChanged: a message in
     * place of the list, or the list alone.
     */
    private void showError(String message) {
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }


    /**
     * The user's answer to the confirm dialog is passed to onLoginResult.
     */
    private void showLoginPrompt() {
        AdUtils.showConfirmDialog(getContext(),
                getString(R.string.log_in),
                getString(R.string.login_to_post_topic),
                getString(R.string.log_in),
                this::onLoginResult);
    }

    private void showContent() {
        errorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @SuppressLint("SetTextI18n")
    private void bindViews(View view) {
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvDes = view.findViewById(R.id.tv_body);
        TextView tvTime = view.findViewById(R.id.tv_time);
        bottomSheet = view.findViewById(R.id.bottom_sheet);
        TextView threadTotalView = view.findViewById(R.id.tv_thread_count);
        TextView authorView = view.findViewById(R.id.tv_author);
        replyButton = view.findViewById(R.id.btn_post_reply);
        recyclerView = view.findViewById(R.id.recycler);
        errorView = view.findViewById(R.id.tv_error);
        tvTitle.setText(topic.getTitle());
        PostAdapter.setFormattedBody(tvDes, topic.getBody());
        tvTime.setText(AppUtils.formatDateAndTime(topic.getTopic_date()));
        authorView.setText(topic.getScreen_name());


        // Builds the reply count label: 0 gives "No replies", 1 gives "1 reply", and 5 gives "5
        // replies".
        if (topic.getThread_total() == 0) threadTotalView.setText("No replies");
        else if (topic.getThread_total() == 1) {
            threadTotalView.setText(topic.getThread_total() + " reply");
        } else {
            threadTotalView.setText(topic.getThread_total() + " replies");
        }
        // The label is chosen once, when the view is built. onReplyClicked checks login again, so
        // a login made later still opens the form.
        if (!repository.isLoggedIn()) {
            replyButton.setText("Login to reply");
        } else replyButton.setText("Post reply");

        replyButton.setOnClickListener(this::onReplyClicked);


    }


    /**
     * Builds a post holding only the topic id and opens it unquoted, so QuoteReplyFragment sends
     * the reply text as is.
     */
    private void onReplyClicked(View view) {
        if (repository.isLoggedIn()) {
            replyButton.setVisibility(View.GONE);
            ForumPost post = new ForumPost();
            post.setTopic_id(topic.getTopic_id());
            QuoteReplyFragment fragment = QuoteReplyFragment.newInstance(this, post, false);
            showQuoteSheet(fragment);
        } else {
            showLoginPrompt();
        }
    }


    /**
     * Only a true answer starts registration; declining does nothing.
     */
    private void onLoginResult(Boolean login) {
        if (login) {
            AppUtils.startRegistrationActivity(getContext());
        }
    }

    private void refreshAdapter() {

        adapter.loadTopicPosts();
    }


    /**
     * The reply button shows whenever the sheet is not VISIBLE, so both GONE and INVISIBLE bring
     * it back.
     */
    @Override
    public void setSheetVisibility(int visibility) {
        bottomSheet.setVisibility(visibility);
        replyButton.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
    }


    /**
     * On success the list is shown; on failure it is hidden and the result's message is displayed
     * instead.
     */
    public void onThreadStateChanged(PostsResult state) {
        if (state.isSuccess()) {
            showContent();
        } else {
            showError(state.getMessage());
        }
    }

    /**
     * replace keeps at most one reply form in the sheet. The commit runs asynchronously, so the
     * sheet is made visible before the form is attached.
     */
    public void showQuoteSheet(QuoteReplyFragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.bottom_sheet, fragment, null);
        transaction.commit();
        setSheetVisibility(View.VISIBLE);
    }


    @Override
    public void refresh() {
        refreshAdapter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PelravoApplication)
                requireActivity().getApplicationContext()).getForumComponent().injectSearchView(this);
        topic = (ForumTopic) getArguments().getSerializable("forum_topic");
        // The adapter needs the injected repository, so it has to be built after injection.
        adapter = new PostAdapter(this, getContext(), repository, topic);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_forum_topic_thread, container, false);
        bindViews(view);
        setupRecycler();
        // Posts are loaded again each time the view is created.
        refreshAdapter();
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // The adapter receives the post events, so it is the object registered, and only while the
        // fragment is started.
        if (adapter != null) EventBus.getDefault().register(adapter);
    }

    @Override
    public void onStop() {
        if (adapter != null) EventBus.getDefault().unregister(adapter);
        super.onStop();
    }
}
