/*
 * Pages a leaderboard into a RecyclerView. setQuery empties the list and asks QuizzApiClient for
 * page 1; results come back through the EventBus subscriber, which appends each successful page
 * and reports it to the host's Callback. Scrolling the row five from the end into view asks for
 * the next page unless a request is in flight or the last page was reached. The loading, page,
 * endReached and query fields are shared by these paths, and the context passed to the constructor
 * must implement Callback.
 */
package com.pelravo.android.vocabularyquizz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.util.AdUtils;
import com.pelravo.android.vocabularyquizz.model.LeaderBoard;
import com.pelravo.android.vocabularyquizz.model.LeaderBoardBody;
import com.pelravo.android.vocabularyquizz.model.NearUser;
import com.pelravo.android.vocabularyquizz.response.LeaderBoardResult;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class LeaderBoardAdapter extends RecyclerView.Adapter<LeaderBoardAdapter.ViewHolder> {

    /**
     * The context cast in the constructor, so a context that does not implement Callback throws
     * ClassCastException there.
     */
    final Callback callback;
    private final ArrayList<NearUser> ranks = new ArrayList<>();
    private final Context context;
    private final QuizzApiClient viewModel;
    private final String listId;
    private boolean endReached = false;
    private String query;
    /**
     * Number of the last page requested: 1 after setQuery, then raised by loadNextPage before each
     * call.
     */
    private int page = 0;
    /**
     * True from a request until its result arrives, so rows attaching in the meantime do not send
     * duplicate requests.
     */
    private boolean loading = false;

    public LeaderBoardAdapter(Context context, QuizzApiClient quizzApiClient, String listId) {
        this.context = context;
        callback = (Callback) context;
        this.viewModel = quizzApiClient;
        this.listId = listId;
    }

    /**
     * Pre-increments, so with page 1 loaded this requests page 2.
     */
    private void loadNextPage() {
        loading = true;
        viewModel.fetchLeaderBoard(listId, query, ++page);
    }

    /**
     * Rows are cleared and page reset before the fetch, and query is stored first so that the
     * result's key matches in onReceiveResult.
     */
    public void setQuery(String query) {
        ranks.clear();
        notifyDataSetChanged();

        endReached = false;
        this.query = query;
        loading = true;
        page = 1;
        viewModel.fetchLeaderBoard(listId, query, page);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(ranks.get(position));
    }

    @Override
    public int getItemCount() {
        return ranks.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layou_leaderboard_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Request the next page shortly before the end of the list is reached.
        if (holder.getAdapterPosition() == ranks.size() - 5 && !loading && !endReached) {
            // Equality, not a range: with 20 rows only position 15 triggers, and a list of fewer
            // than five rows never asks for more because the target index is negative.
            loadNextPage();
        }
    }

    public void addPage(LeaderBoardBody body) {
        LeaderBoard lb = body.getLb();
        ranks.addAll(ranks.size(), lb.getLbList());

        // The page count comes from the server; after page 3 of 3, endReached stops further
        // requests.
        if (page >= lb.getNumPages()) {
            endReached = true;
        }

        // Empty only when every page received so far had no rows.
        if (ranks.isEmpty()) {
            callback.onEmpty();
        }

        notifyDataSetChanged();
    }

    @Subscribe
    public void onReceiveResult(LeaderBoardResult result) {
        // Results for another list, another period, or for an adapter never queried are dropped;
        // the client keys each result with the list id followed by the period.
        if (query == null || !(listId + query).equals(result.getKey())) {
            return;
        }
        // Cleared for success and failure alike, so a later attach can request again.
        loading = false;

        if (result.isSuccess()) {
            // The host is told before the rows are appended, so getItemCount inside onPageLoaded
            // still returns the old size.
            callback.onPageLoaded(result.getBody());
            addPage(result.getBody());
        } else {
            callback.onError(result.getLabel());
        }
    }

    /**
     * Implemented by the context given to the constructor.
     */
    public interface Callback {
        void onEmpty();

        void onPageLoaded(LeaderBoardBody body);

        void onError(String error);
    }

    /**
     * Inner class so that bind can read the adapter's viewModel and context.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private final CardView cardView;
        private final TextView rankView;
        private final TextView nameView;
        private final TextView scoreView;

        public ViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card);
            rankView = itemView.findViewById(R.id.tv_rank);
            nameView = itemView.findViewById(R.id.tv_name);
            scoreView = itemView.findViewById(R.id.tv_score);
        }

        @SuppressLint("DefaultLocale")
        public void bind(NearUser rank) {
            // Two-digit padding: rank 7 shows as 07, while rank 123 shows in full.
            rankView.setText(String.format("%02d", rank.getRank()));
            scoreView.setText(String.format("Score: %02d", rank.getScore()));
            nameView.setText(rank.getScreenName());

            // Highlight the signed-in user's own row.
            if (rank.getUid() == viewModel.getUserId()) {
                cardView.setCardBackgroundColor(
                        AdUtils.resolveThemeAttribute(context.getTheme(),
                                R.attr.colorPrimary).data
                );
                rankView.setTextColor(Color.WHITE);
                scoreView.setTextColor(Color.WHITE);
                nameView.setTextColor(Color.WHITE);
            } else {
                // Both branches set every colour because holders are recycled; without this reset
                // a row reused after showing the user's entry would keep the highlight.
                cardView.setCardBackgroundColor(
                        AdUtils.resolveThemeAttribute(context.getTheme(), R.attr.light).data
                );
                int bodyText = AdUtils.resolveThemeAttribute(context.getTheme(), R.attr.bodyText).data;
                rankView.setTextColor(bodyText);
                scoreView.setTextColor(bodyText);
                nameView.setTextColor(bodyText);
            }
        }

        @Override
        public void onClick(View v) {

        }
    }
}
