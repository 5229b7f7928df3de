/*
 * Shows the forum landing screen with two cards, English and Konkani, filled from ForumResult
 * events that answer the two requests made in loadForums. The fragment listens on EventBus only
 * between onStart and onStop and switches among progress, content and error views. It saves each
 * loaded forum in PrefsManager under "en" or "kok". Tapping a card copies that saved forum to the
 * "default" slot and pushes ForumFeedFragment, while the topic buttons push NewTopicFragment for
 * that language after a login check. The fragment must be hosted by ForumActivity, because it
 * casts its activity to that class.
 */
package com.pelravo.android.forum;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.pelravo.android.RefreshableFragment;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.forum.model.Forum;
import com.pelravo.android.forum.event.ForumResult;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.dictionary.konkani.english.R;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ForumMainFragment extends RefreshableFragment implements View.OnClickListener {

    public static final String TAG = ForumMainFragment.class.getSimpleName();
    @BindView(R.id.btn_en_forum)
    @SuppressLint("NonConstantResourceId")
    CardView btnEnForum;
    @BindView(R.id.tv_title)
    @SuppressLint("NonConstantResourceId")
    TextView tvTitle;
    @BindView(R.id.tv_topic)
    @SuppressLint("NonConstantResourceId")
    TextView tvTopic;
    @BindView(R.id.tv_topic_count)
    @SuppressLint("NonConstantResourceId")
    TextView tvTCount;
    @BindView(R.id.tv_topic_date)
    @SuppressLint("NonConstantResourceId")
    TextView tvTDate;
    @BindView(R.id.btn_hi_forum)
    @SuppressLint("NonConstantResourceId")
    CardView btnHiForum;
    @BindView(R.id.tv_title_hi)
    @SuppressLint("NonConstantResourceId")
    TextView tvTitleHi;
    @BindView(R.id.tv_topic_hi)
    @SuppressLint("NonConstantResourceId")
    TextView tvTopicHi;
    @BindView(R.id.tv_topic_count_hi)
    @SuppressLint("NonConstantResourceId")
    TextView tvTCountHi;
    @BindView(R.id.tv_topic_date_hi)
    @SuppressLint("NonConstantResourceId")
    TextView tvTDateHi;
    @BindView(R.id.ib_topic_en)
    @SuppressLint("NonConstantResourceId")
    ImageButton ibTopicEn;
    @BindView(R.id.ib_topic_hi)
    @SuppressLint("NonConstantResourceId")
    ImageButton ibTopicHi;
    /**
     * Set in onCreate; it sends the load requests and reports whether the user is logged in.
     */
    @Inject
    public ForumRepository forumRepository;
    PrefsManager prefs;

    private View mainView;
    private ProgressBar progressBar;
    private TextView errorView;

    /**
     * Hides both the cards and the spinner, so the message replaces everything, including a card
     * that had already loaded.
     */
    private void showError(String message) {

        mainView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.setText(message);


    }

    private void promptLogin() {
        AdUtils.showConfirmDialog(getContext(), getString(R.string.log_in), getString(R.string.login_to_forum), getString(R.string.log_in), loginOK -> handleLoginResult(loginOK));
    }

    private void showContent() {

        mainView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        mainView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    @SuppressLint("SetTextI18n")
    private void showEnglishForum(Forum forum) {

        // Saved before any view is touched, so onClick can later copy it from the "en" slot.
        prefs.saveForum(forum, "en");

        btnEnForum.setVisibility(View.VISIBLE);

        tvTitle.setText("ENGLISH");

        if (TextUtils.isEmpty(forum.getForum_last_post_title())) {

            tvTopic.setText("Continue to explore..");

        } else {
            tvTopic.setText("Latest Topic: " + forum.getForum_last_post_title());
        }

        // The count is shown with a plus sign, e.g. 42 total topics reads "42+ topics".
        tvTCount.setText(forum.getForum_total_topics() + "+ topics");

        // A zero or negative date hides the date line instead of formatting it.
        if (forum.getForum_last_post_date() > 0L) {
            tvTDate.setVisibility(View.VISIBLE);
            tvTDate.setText(AppUtils.formatDateAndTime(forum.getForum_last_post_date()));
        } else {
            tvTDate.setVisibility(View.GONE);
        }

        btnEnForum.setOnClickListener(this);
        // Both the card and the topic icon go to this fragment's onClick, which tells them apart
        // by view id.
        ibTopicEn.setOnClickListener(this::onClick);

    }

    @SuppressLint("SetTextI18n")
    private void showKonkaniForum(Forum forum) {

        // Mirrors showEnglishForum for the Konkani card, with the forum saved under "kok".
        prefs.saveForum(forum, "kok");
        btnHiForum.setVisibility(View.VISIBLE);

        tvTitleHi.setText("Konkani".toUpperCase());

        if (TextUtils.isEmpty(forum.getForum_last_post_title())) {

            tvTopicHi.setText("Continue to explore..");

        } else {
            tvTopicHi.setText("Latest Topic: " + forum.getForum_last_post_title());
        }

        tvTCountHi.setText(forum.getForum_total_topics() + "+ topics");

        if (forum.getForum_last_post_date() > 0L) {
            tvTDateHi.setVisibility(View.VISIBLE);
            tvTDateHi.setText(AppUtils.formatDateAndTime(forum.getForum_last_post_date()));
        } else {
            tvTDateHi.setVisibility(View.GONE);
        }
        btnHiForum.setOnClickListener(this);
        ibTopicHi.setOnClickListener(this::onClick);
    }

    private void openTopics(String lang) {

        // The language code, "en" or "kok", is passed to NewTopicFragment. Logged-out users get
        // the login dialog instead, and its true result opens registration.
        if (!this.forumRepository.isLoggedIn()) {
            promptLogin();
        } else {
            ((ForumActivity) getActivity()).pushFragment(NewTopicFragment.newInstance(lang));
        }
    }

    private void bindViews(View view) {
        errorView = view.findViewById(R.id.tv_error);
        progressBar = view.findViewById(R.id.progress_bar);
        mainView = view.findViewById(R.id.main);

    }

    private void handleLoginResult(Boolean loggedIn) {
        if (loggedIn) {
            AppUtils.startRegistrationActivity(getContext());
        }
    }

    /**
     * Sends two separate requests, one per forum name. Each answer arrives as its own ForumResult
     * in onResponse and is matched back by forum name, not by arrival order.
     */
    private void loadForums() {

        showLoading();
        this.forumRepository.loadForums("English");
        this.forumRepository.loadForums("Konkani");
    }

    public static ForumMainFragment newInstance() {
        ForumMainFragment forumMain = new ForumMainFragment();
        Bundle args = new Bundle();
        forumMain.setArguments(args);
        return forumMain;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PelravoApplication) requireActivity().getApplicationContext()).getForumComponent().injectMainFragment(this);
        prefs = PrefsManager.getInstance(getContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_forum_main, container, false);
        bindButterKnife(view);
        // bindViews must run before loadForums, because showLoading touches the progress, main and
        // error views, which would otherwise still be null.
        bindViews(view);
        loadForums();
        return view;
    }


    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {

        // Card taps copy the forum saved by showEnglishForum or showKonkaniForum into the
        // "default" slot before pushing ForumFeedFragment, which takes no arguments. The topic
        // buttons go through openTopics.
        switch (view.getId()) {
            case R.id.btn_en_forum:
                prefs.saveForum(prefs.getForum("en"), "default");
                ((ForumActivity) getActivity()).pushFragment(ForumFeedFragment.newInstance());
                break;
            case R.id.btn_hi_forum:
                prefs.saveForum(prefs.getForum("kok"), "default");
                ((ForumActivity) getActivity()).pushFragment(ForumFeedFragment.newInstance());
                break;

            case R.id.ib_topic_en:
                openTopics("en");
                break;


            case R.id.ib_topic_hi:
                openTopics("kok");
                break;
        }
    }

    @Subscribe
    public void onResponse(ForumResult result) {
        // A failure shows the error only while no card has loaded.
        if (result.isSuccess()) {

            showContent();

            // showContent runs before the name is checked, so the first successful result makes
            // the content visible, and a name matching neither forum then replaces it with an
            // error. Example: results "English" then "Konkani" fill both cards, while a result
            // named "French" hides both.
            if ("Konkani".equalsIgnoreCase(result.getForum().getForum_name())) {
                showKonkaniForum(result.getForum());
            } else if ("English".equalsIgnoreCase(result.getForum().getForum_name())) {
                showEnglishForum(result.getForum());
            } else {
                showError("Forum Not found");
            }

        } else if (mainView.getVisibility() != View.VISIBLE) {
            showError(getString(R.string.something_went_wrong));
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration happens here and unregistration in onStop, so results arriving while the
        // fragment is stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    @Override
    public void refresh() {
        loadForums();
    }
}
