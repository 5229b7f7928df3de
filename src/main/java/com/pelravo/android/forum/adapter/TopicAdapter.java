/*
 * Keeps a paged, searchable list of forum topics and opens a topic's thread when a row is tapped.
 * The host calls loadMoreIfNeeded with scroll figures. loadNextPage sets loading, advances page
 * and asks the repository for that page. The TopicsResult handler then appends the topics, clears
 * loading and marks the end when a page comes back empty. search and clearList replace the list
 * and set searching, which stops paging until an empty query resets page and endReached and loads
 * page 1 again. Each result handler passes the current list to the TopicListener.
 */
package com.pelravo.android.forum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.forum.ForumActivity;
import com.pelravo.android.forum.ForumFeedFragment;
import com.pelravo.android.forum.ForumRepository;
import com.pelravo.android.forum.TopicThreadFragment;
import com.pelravo.android.forum.event.TopicsPageResult;
import com.pelravo.android.forum.event.TopicsResult;
import com.pelravo.android.forum.model.ForumTopic;
import com.pelravo.android.util.AppUtils;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {
    public final Context context;
    private final ForumRepository presenter;
    private final TopicListener listener;
    /**
     * search and clearList replace this with a new list; the result handlers add to whichever list
     * is current.
     */
    private ArrayList<ForumTopic> topics = new ArrayList<>();
    /**
     * Last requested page. It starts at 0, so the first loadNextPage requests page 1.
     */
    int page = 0;
    /**
     * True from a page request until its result arrives, so scrolling cannot send a second request
     * in the meantime.
     */
    private boolean loading = false;
    /**
     * endReached is set by a successful empty page. searching is true while search results or the
     * user's own topics are shown. Either flag stops paging.
     */
    private boolean endReached = false, searching;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate.
     */
    private int lastAnimatedPosition = -1;

    public TopicAdapter(ForumFeedFragment frag, Context context, ForumRepository presenter) {
        this.context = context;
        this.listener = frag;
        this.presenter = presenter;
    }

    /**
     * Callers must check the guards first, as loadMoreIfNeeded does.
     */
    private void loadNextPage() {
        loading = true;
        page++;
        presenter.loadTopics(page);
    }

    /**
     * A page is loaded when the visible count plus the first visible position reaches the total
     * count. For example, with visible=5, first=15 and total=20, a load starts. Nothing happens
     * while a request is in flight, after an empty page, or while searching. A negative first
     * position (no visible item) also blocks loading.
     */
    public void loadMoreIfNeeded(int visibleItemCount, int totalItemCount, int firstVisibleItem) {

        if (!loading && !endReached && !searching) {
            if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                if (firstVisibleItem >= 0) {
                    loadNextPage();
                }
            }
        }
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.forum_topic_row, parent, false);
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TopicViewHolder holder, final int position) {
        holder.bind(topics.get(position));
        // Animate each row only the first time it is shown.
        if (lastAnimatedPosition < position) {
            lastAnimatedPosition = position;

            Animation animation = AnimationUtils.loadAnimation(context,
                    R.anim.list_item_loading);
            animation.setDuration(300);
            holder.itemView.startAnimation(animation);
        }

    }

    @Override
    public void onViewDetachedFromWindow(TopicViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    public void search(String query) {
        searching = !TextUtils.isEmpty(query);
        topics = new ArrayList<>();
        notifyDataSetChanged();
        // An empty query leaves search mode and restarts paging from page 1. A non-empty query is
        // lowercased and sent to searchTopics, and paging stays blocked until the query is
        // cleared.
        if (TextUtils.isEmpty(query)) {
            page = 0;
            endReached = false;
            loadNextPage();
        } else {
            presenter.searchTopics(query.toLowerCase());
        }
    }

    public void clearList() {
        topics = new ArrayList<>();
        notifyDataSetChanged();
        // Marked as searching so that scroll events do not append paged topics to the user's own
        // topics.
        searching = true;
        presenter.loadMyTopics();
    }

    @Subscribe
    public void onReceiveForumTopics(TopicsResult ev) {
        // Cleared before the success check, so a failed request does not block later loads.
        loading = false;
        if (ev.isSuccess()) {
            if (ev.getTopics() != null && ev.getTopics().size() != 0) {
                // New topics go after the existing rows: with 20 rows and 10 arriving, rows 20 to
                // 29 are inserted.
                int insertStart = topics.size();
                topics.addAll(insertStart, ev.getTopics());
                notifyItemRangeInserted(insertStart, ev.getTopics().size());
            } else {
                endReached = true;
            }
        } else if (!searching && page > 0) {
            page--;
        }

        // The listener receives this adapter's own list object, so later additions show through
        // it.
        listener.onTopicsLoaded(ev, topics);
    }

    @Subscribe
    public void onReceiveForumTopics(TopicsPageResult ev) {
        loading = false;
        if (ev.isSuccess()) {
            if (ev.getTopics() != null) {
                // These topics go before the existing rows and the whole list is redrawn; page and
                // endReached are not touched.
                topics.addAll(0, ev.getTopics());
            }
            notifyDataSetChanged();
        }

        // The listener receives null in place of an event for this kind of result.
        listener.onTopicsLoaded(null, topics);

    }

    /**
     * Receives each load outcome together with the current topic list.
     */
    public interface TopicListener {
        void onTopicsLoaded(TopicsResult result, ArrayList<ForumTopic> topics);
    }

    public class TopicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView titleView;
        private final TextView bodyView;
        private final TextView timeView;
        private final TextView authorView;
        private final TextView monthView;
        private final TextView dateView;
        private final TextView replyCountView;
        private final TextView viewCountView;
        private ForumTopic topic;

        public TopicViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            bodyView = itemView.findViewById(R.id.tv_body);
            timeView = itemView.findViewById(R.id.tv_time);
            authorView = itemView.findViewById(R.id.tv_author);
            viewCountView = itemView.findViewById(R.id.tv_view_count);
            replyCountView = itemView.findViewById(R.id.tv_reply_count);
            dateView = itemView.findViewById(R.id.tv_date);
            monthView = itemView.findViewById(R.id.tv_month);
            itemView.setOnClickListener(this);

            // The row and its body TextView share one handler, so a tap on either one opens the
            // thread.
            bodyView.setOnClickListener(this::onClick);
        }


        public void bind(ForumTopic topic) {
            this.topic = topic;

            titleView.setText(topic.getTitle());

            PostAdapter.setFormattedBody(bodyView, topic.getBody());

            timeView.setText(AppUtils.formatTime(topic.getTopic_date()));
            monthView.setText(AppUtils.formatMonth(topic.getTopic_date()));
            dateView.setText(AppUtils.formatDayOfMonth(topic.getTopic_date()));
            // Views of 1 or fewer use the singular label. Counts above 1000 are divided by 1000
            // and given a "k" suffix. All other counts, including exactly 1000, use the plural.
            viewCountView.setText(topic.getThread_views() <= 1 ? topic.getThread_views() + " View" :
                    topic.getThread_views() > 1000 ? topic.getThread_views() / 1000 + "k" :
                            topic.getThread_views() + " Views");
            // Counts of 1 or fewer use the singular label.
            replyCountView.setText(topic.getThread_total() <= 1 ? topic.getThread_total() + " Reply" :
                    topic.getThread_total() + " Replies");
            authorView.setText(topic.getScreen_name());
        }

        /**
         * The context must be a ForumActivity, since it is cast to push the thread fragment for
         * this row's topic.
         */
        @Override
        public void onClick(View v) {
            ((ForumActivity) context).pushFragment(TopicThreadFragment.newInstance(topic));
        }
    }


}
