/*
 * Bottom-sheet form for replying to a forum post, either plainly or with the earlier post's body
 * quoted above the reply. The post and the quote flag come from the arguments. The listener comes
 * from the constructor or, after recreation, from the parent fragment, and it is told to hide the
 * sheet on close or after a successful reply. The reply goes out through the repository, and its
 * result returns as a FlagResult on the default EventBus while the fragment is started.
 */
package com.pelravo.android.forum;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelravo.android.PelravoApplication;
import com.pelravo.android.forum.adapter.PostAdapter;
import com.pelravo.android.forum.event.FlagResult;
import com.pelravo.android.forum.model.ForumPost;
import com.pelravo.dictionary.konkani.english.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import javax.inject.Inject;

public class QuoteReplyFragment extends Fragment implements View.OnClickListener {


    /**
     * The post being answered: its topic id routes the reply, and its screen name and body fill
     * the header and the quote. For a plain reply from TopicThreadFragment, only the topic id is
     * set.
     */
    private ForumPost quotedPost;
    /**
     * When false, the quoted block and the "To" header are hidden and the reply is sent without a
     * quote.
     */
    private boolean quoted;
    /**
     * Told to hide or show the sheet; set by the constructor or, in onCreate, taken from a parent
     * fragment that implements the interface.
     */
    QuoteReplyListener listener;
    private ImageButton closeButton;
    private EditText replyInput;
    private TextView replyButton;

    @Inject
    public ForumRepository repository;

    public QuoteReplyFragment() {
    }

    /**
     * The listener is held only in a field, not in the arguments, so a fragment rebuilt by the
     * system takes its listener from the parent fragment when that parent implements it.
     */
    public QuoteReplyFragment(QuoteReplyListener listener) {
        this.listener = listener;
    }

    @SuppressLint("SetTextI18n")
    private void bindViews(View view) {
        TextView authorView = view.findViewById(R.id.tv_author);
        closeButton = view.findViewById(R.id.ib_close);
        replyInput = view.findViewById(R.id.edit_reply);
        replyButton = view.findViewById(R.id.btn_reply);
        LinearLayout quotedLayout = view.findViewById(R.id.ll_quoted);
        // The header text is set before the quote flag is checked, so getScreen_name is read even
        // for plain replies, whose header is then hidden.
        authorView.setText("To " + quotedPost.getScreen_name());


        if (!quoted) {
            quotedLayout.setVisibility(View.GONE);
            authorView.setVisibility(View.GONE);
        } else {
            // If building the quoted view throws, the stack trace is printed and the form still
            // shows, just without the quote.
            try {
                quotedLayout.addView(PostAdapter.buildQuotedBody(getContext(), quotedPost.getBody()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        replyButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);


    }

    /**
     * The post is serialized into the arguments so it survives recreation, but the listener is
     * not.
     */
    public static QuoteReplyFragment newInstance(QuoteReplyListener listener, ForumPost post, boolean isQuoted) {
        QuoteReplyFragment fragment = new QuoteReplyFragment(listener);
        Bundle args = new Bundle();
        args.putSerializable("forum_post", post);
        args.putBoolean("is_quoted", isQuoted);
        fragment.setArguments(args);
        return fragment;
    }


    @SuppressLint("SetTextI18n")
    private void submitReply() {


        // A blank or whitespace-only reply is ignored silently, without an error on the field.
        if (TextUtils.isEmpty(replyInput.getText().toString().trim()))
            return;
        String body;


        // A quote is added only when the flag is set and the quoted body is not empty; otherwise
        // only the trimmed reply text is sent.
        if (!quoted || TextUtils.isEmpty(quotedPost.getBody())) {
            body = replyInput.getText().toString().trim();

        } else {
            // Wraps the quoted body in a quote tag carrying the author and a timestamp in whole
            // seconds, then appends a newline and the reply. For example, 12345678 ms becomes
            // date="12345".
            body = "[quote author=\"" + quotedPost.getScreen_name() +
                    " \" date=\"" + System.currentTimeMillis() / 1000 + "\"]" + quotedPost.getBody() + "[/quote]" + "\n" + replyInput.getText().toString().trim();

        }
        ForumPost post = new ForumPost();
        post.setAuthor_id(repository.getAuthorId());
        post.setBody(body);
        post.setTopic_id(quotedPost.getTopic_id());
        repository.sendPost(post, quoted);
        // The button stays disabled until onResponse reports the outcome, which blocks duplicate
        // sends.
        replyButton.setEnabled(false);
        replyButton.setText("Posting..");


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PelravoApplication)
                requireActivity().getApplicationContext()).getForumComponent().injectDialog(this);
        quoted = getArguments().getBoolean("is_quoted", false);
        quotedPost = (ForumPost) getArguments().getSerializable("forum_post");
        // After recreation the constructor listener is lost, so it is recovered from the parent
        // fragment when that parent implements QuoteReplyListener.
        if (listener == null && getParentFragment() instanceof QuoteReplyListener) {
            listener = (QuoteReplyListener) getParentFragment();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forum_quote, container, false);
        bindViews(view);
        return view;
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_reply) {
            submitReply();
        } else if (view.getId() == R.id.ib_close) {
            // Closing hides the sheet through the listener; TopicThreadFragment then shows its
            // reply button again.
            listener.setSheetVisibility(View.GONE);
        }

    }

    /**
     * On success this hides the sheet. On failure it enables the button again and restores its
     * label so the user can retry.
     */
    @Subscribe
    @SuppressLint("SetTextI18n")
    public void onResponse(FlagResult response) {
        if (response.isSuccess()) {
            Toast.makeText(getContext(), "Reply added successfully", Toast.LENGTH_SHORT).show();
            listener.setSheetVisibility(View.GONE);
        } else {
            replyButton.setEnabled(true);
            replyButton.setText("Post Reply");
            Toast.makeText(getContext(), "Operation failed! Please try again", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Implemented by the fragment that holds the sheet; it receives View visibility constants such
     * as VISIBLE or GONE.
     */
    public interface QuoteReplyListener {
        void setSheetVisibility(int visibility);
    }

}
