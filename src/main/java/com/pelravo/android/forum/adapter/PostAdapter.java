/*
 * Shows the posts of one forum topic in a RecyclerView and renders each post's BBCode body with
 * its quoted part in a separate box. loadTopicPosts asks the repository for the topic's posts. The
 * list is replaced only when an EventBus PostsResult reaches onReceiveQuotedPost, which also
 * reports the outcome to the thread fragment. Each bound row builds its body through
 * buildQuotedBody, which splits off the first top-level quote and recurses into nested ones; if
 * that throws, the row falls back to plain formatted text. Tapping a row's quote button opens a
 * quote-reply sheet for logged-in users and a login prompt for everyone else.
 */
package com.pelravo.android.forum.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.forum.ForumRepository;
import com.pelravo.android.forum.QuoteReplyFragment;
import com.pelravo.android.forum.TopicThreadFragment;
import com.pelravo.android.forum.event.PostsResult;
import com.pelravo.android.forum.model.ForumPost;
import com.pelravo.android.forum.model.ForumTopic;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.AppUtils;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.kefirsf.bb.BBProcessorFactory;
import org.kefirsf.bb.TextProcessor;

public class PostAdapter extends RecyclerView.Adapter<PostAdapter.PostViewHolder> {


    private final ForumRepository presenter;
    /**
     * Thread fragment that receives load results and hosts the quote sheet; onReceiveQuotedPost
     * calls it only while it is added.
     */
    private final TopicThreadFragment navigator;
    private final ForumTopic topic;
    private final Context context;
    /**
     * Swapped for a new list on each successful PostsResult, so row order and post numbers follow
     * the latest result.
     */
    private ArrayList<ForumPost> posts;

    public PostAdapter(TopicThreadFragment frag, Context context, ForumRepository presenter, ForumTopic topic) {
        this.context = context;
        this.presenter = presenter;
        this.navigator = frag;
        this.topic = topic;

        this.posts = new ArrayList<>();
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.forum_post_row, parent, false);
        return new PostViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PostViewHolder holder, int position) {
        // The position also drives the "#NN" number shown on the row.
        holder.bind(posts.get(position), position);

    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    public void loadTopicPosts() {
        // This only sends the request; the list changes later, when a PostsResult is handled.
        presenter.loadPosts(topic.getTopic_id());
    }

    /**
     * Each successful result replaces the whole list rather than appending to it. A null post list
     * leaves the adapter empty. The navigator is told of the result, successful or not, whenever
     * isAdded() returns true.
     */
    @Subscribe
    public void onReceiveQuotedPost(PostsResult ev) {
        if(ev.isSuccess()){
            posts = new ArrayList<>();
            if (ev.getPosts() != null) {
                posts.addAll(0, ev.getPosts());
            }
            notifyDataSetChanged();
        }
        if (navigator.isAdded()) {
            navigator.onThreadStateChanged(ev);
        }
    }

    /**
     * Callback of the login confirm dialog; only a true result opens registration.
     */
    private void onLoginResult(Boolean buttonClicked) {
        if (buttonClicked) {
            AppUtils.startRegistrationActivity(context);
        }
    }

    /**
     * Static so that TopicAdapter can format topic bodies the same way. BBCode is converted to
     * HTML and then to styled text. API 24 and above use compact mode, and older releases use the
     * one-argument fromHtml.
     */
    public static void setFormattedBody(TextView threadBodyContent, String postBody) {
        // Convert the post's BBCode to HTML before rendering it.
        TextProcessor bbProcessor = BBProcessorFactory.getInstance().create();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            threadBodyContent.setText(Html.fromHtml(bbProcessor.process(postBody),
                    Html.FROM_HTML_MODE_COMPACT));
        else
            //noinspection deprecation
            threadBodyContent.setText(Html.fromHtml(bbProcessor.process(postBody)));

    }


    /**
     * Quoting requires a login. A logged-in user gets a QuoteReplyFragment built from this post
     * and shown by the thread fragment; anyone else gets the login prompt.
     */
    private void quotePost(ForumPost post) {
        if (presenter.isLoggedIn()) {
            QuoteReplyFragment quoteReplyDialog = QuoteReplyFragment.newInstance(navigator, post,
                    true);
            navigator.showQuoteSheet(quoteReplyDialog);
        } else {
            showLoginPrompt();
        }
    }

    /**
     * The dialog's result is handed to onLoginResult.
     */
    private void showLoginPrompt() {
        AdUtils.showConfirmDialog(context, context.getString(R.string.log_in),
                context.getString(R.string.login_to_post_topic),
                context.getString(R.string.log_in), this::onLoginResult);
    }

    /**
     * Keeps the bound post so that the quote button acts on the post currently shown, which
     * changes as the holder is recycled.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView countView;
        private final TextView timeView;
        private final TextView authorView;
        private final LinearLayout bodyContainer;
        private ForumPost post;

        public PostViewHolder(View itemView) {
            super(itemView);
            countView = itemView.findViewById(R.id.tv_count);
            timeView = itemView.findViewById(R.id.tv_time);
            authorView = itemView.findViewById(R.id.tv_author);
            TextView quote = itemView.findViewById(R.id.btn_quote);

            TextView total_posts = itemView.findViewById(R.id.tv_total_posts);
            TextView group = itemView.findViewById(R.id.tv_group);
            RatingBar ratingBar = itemView.findViewById(R.id.rating_bar);

            bodyContainer = itemView.findViewById(R.id.ll_body);

            // Only the quote button gets a listener; the row itself does not respond to taps.
            quote.setOnClickListener(this::onClick);
        }

        @SuppressLint({"DefaultLocale", "SetTextI18n"})
        public void bind(ForumPost post, int pos) {

            this.post = post;
            // A recycled holder still holds the previous post's body views, so they are removed
            // before the new body is added.
            bodyContainer.removeAllViews();
            try {
                View v = buildQuotedBody(context, post.getBody());
                bodyContainer.addView(v);
            } catch (Exception e) {
                e.printStackTrace();
                // The fallback puts the whole body, formatted, into a single TextView with no
                // separate quote box.
                TextView fallbackBody = new TextView(context);
                setFormattedBody(fallbackBody, post.getBody());
                bodyContainer.addView(fallbackBody);
            }

            // Numbers are 1-based and padded to at least two digits: position 0 shows "#01",
            // position 11 shows "#12" and position 122 shows "#123".
            countView.setText(String.format("#%02d", pos + 1));
            timeView.setText(AppUtils.formatDateAndTime(post.getPost_date()));
            authorView.setText(post.getScreen_name());

        }

        @Override
        @SuppressLint("NonConstantResourceId")
        public void onClick(View v) {
            // Only the quote button's id is handled; clicks from any other view do nothing.
            switch (v.getId()) {
                case R.id.btn_quote:
                    quotePost(post);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Splits the body at the first "[quote...]" opening tag and its matching "[/quote]" closing tag.
     * The quoted part goes into the quote box, and the text after the closing tag goes into the
     * main body. Text before the opening tag is dropped. When the quote contains nested quotes,
     * the inner text is parsed again recursively. A body with an opening tag but no closing tag
     * makes substring throw, which bind() catches.
     */
    public static View buildQuotedBody(Context context, String bodyText) throws Exception {
        View quotedLayout = LayoutInflater.from(context).inflate(R.layout.forum_quoted_text_view, null);
        TextView tvBody = quotedLayout.findViewById(R.id.tv_body);
        TextView tvQuotedText = quotedLayout.findViewById(R.id.tv_quoted_text);
        LinearLayout llBody = quotedLayout.findViewById(R.id.ll_quoted_text);

        boolean isNested = false;
        int startQuotedIndex = -1;
        int endQuotedIndex = -1;
        String orginalText = bodyText;

        if (bodyText.indexOf("[quote") != -1) {
            // startQuotedIndex points at the ']' that closes the opening tag, so attributes such
            // as "[quote=name]" are skipped. If no ']' follows the tag, the body is shown as if it
            // had no quote.
            startQuotedIndex = bodyText.indexOf(']', bodyText.indexOf("[quote"));
        } else {
            startQuotedIndex = -1;
        }
        if (startQuotedIndex != -1) {
            // Trace for "[quote=a]hi[/quote]ok": start is 8 and end is 11. The quoted text is
            // substring(9, 11) = "hi", and the body is substring(11 + 8) = "ok", 8 being the
            // length of "[/quote]".
            endQuotedIndex = bodyText.indexOf("[/quote]", startQuotedIndex + 1);
            // Move to the matching closing tag, skipping those of nested quotes, which are rendered recursively.
            int nextOpenIndex = bodyText.indexOf("[quote", startQuotedIndex + 1);
            // Each inner opening tag found before the current closing tag pushes the end to the
            // next closing tag. For "[quote]A[quote]B[/quote]C[/quote]D", start is 6 and end moves
            // from 16 to 25. The text "A[quote]B[/quote]C" is then rendered recursively, and "D"
            // becomes the body.
            while (nextOpenIndex != -1 && endQuotedIndex != -1 && nextOpenIndex < endQuotedIndex) {
                nextOpenIndex = bodyText.indexOf("[quote", nextOpenIndex + 1);
                endQuotedIndex = bodyText.indexOf("[/quote]", endQuotedIndex + 1);
                isNested = true;
            }


            if (isNested) {
                // The plain quote TextView is swapped for a recursively built view of the whole
                // quoted text.
                llBody.removeView(tvQuotedText);
                llBody.addView(buildQuotedBody(context, bodyText.substring(startQuotedIndex + 1, endQuotedIndex)));
            } else {
                // The quote is set as plain text, not BBCode-formatted, with leading and trailing
                // line breaks removed.
                tvQuotedText.setText(bodyText.substring(startQuotedIndex + 1, endQuotedIndex)
                        .replaceAll("(^[\\r\\n]+|[\\r\\n]+$)", ""));
            }
            setFormattedBody(tvBody, bodyText.substring(endQuotedIndex + 8));
            llBody.setVisibility(View.VISIBLE);
        } else {
            llBody.setVisibility(View.GONE);
            setFormattedBody(tvBody, orginalText);
        }

        return quotedLayout;
    }
}
