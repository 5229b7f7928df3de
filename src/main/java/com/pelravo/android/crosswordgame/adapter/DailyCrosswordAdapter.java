/*
 * Lists daily crosswords in a RecyclerView and passes taps on to a callback. Each row shows a
 * status icon, a lock badge and a two-line label of date and status. The constructor captures the
 * context and four drawables, which are reused on every bind. bindCrossword maps each item's
 * status code and lock value to icons and text. The holder optionally resizes its row and, on a
 * tap, reports the crossword's id and lock value as a CrosswordSelection with its last flag true.
 */
package com.pelravo.android.crosswordgame.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.Callback2;
import com.pelravo.android.crosswordgame.model.CrosswordSelection;
import com.pelravo.android.crosswordgame.model.DailyCrosswordDetails;
import com.pelravo.android.util.AdUtils;
import com.pelravo.dictionary.konkani.english.R;

import java.util.List;

public class DailyCrosswordAdapter extends RecyclerView.Adapter<DailyCrosswordAdapter.DailyCrosswordViewHolder> {

    /**
     * Kept so bindCrossword can load the localized status strings.
     */
    private final Context context;
    private List<DailyCrosswordDetails> crosswords;
    private final Callback2<CrosswordSelection> clickListener;
    private final Drawable lockIcon;
    private final Drawable defaultStatusIcon;
    private final Drawable inProgressIcon;
    private final Drawable completedIcon;
    private final int itemWidth;

    public DailyCrosswordAdapter(Context context, List<DailyCrosswordDetails> typeList,
                                 Callback2<CrosswordSelection> clickListener,
                                 int itemWidth) {
        this.context = context;
        crosswords = typeList;
        this.clickListener = clickListener;
        this.itemWidth = itemWidth;
        Resources res = context.getResources();

        // The lock icon is a fixed drawable, while the three status icons come from theme
        // attributes and so follow the theme of the given context.
        lockIcon = ResourcesCompat.getDrawable(res, R.drawable.ic_lock, context.getTheme());
        defaultStatusIcon = ResourcesCompat.getDrawable(res, AdUtils.resolveThemeAttribute(context.getTheme(),
                                                                     R.attr.ic_xword_white).resourceId, context.getTheme());
        inProgressIcon = ResourcesCompat.getDrawable(res, AdUtils.resolveThemeAttribute(context.getTheme(),
                                                                  R.attr.ic_xword_yellow).resourceId, context.getTheme());
        completedIcon = ResourcesCompat.getDrawable(res, AdUtils.resolveThemeAttribute(context.getTheme(),
                                                                 R.attr.ic_xword_green).resourceId, context.getTheme());
    }

    private void setStatusIcon(DailyCrosswordViewHolder holder, Drawable icon){
        holder.iconView.setImageDrawable(icon);
    }

    /**
     * Status 1 gives the not-completed text with the in-progress icon, and status 2 gives the
     * completed text with the completed icon. Any other value gives the default icon with an empty
     * status line. A nonzero lock value shows the lock badge; zero hides it.
     */
    private void bindCrossword(DailyCrosswordViewHolder holder, DailyCrosswordDetails crossword){
        String status = "";

        if(crossword.getXwordStatus() == 1){
            status = context.getString(R.string.not_completed);
            setStatusIcon(holder, inProgressIcon);
        }
        else if(crossword.getXwordStatus() == 2){
            status = context.getString(R.string.completed);
            setStatusIcon(holder, completedIcon);
        }
        else {
            setStatusIcon(holder, defaultStatusIcon);
        }

        if(crossword.getXwordLock() != 0) {
            holder.lockView.setVisibility(View.VISIBLE);
            holder.lockView.setImageDrawable(lockIcon);
        }
        else {
            // INVISIBLE rather than GONE keeps the badge's space, so locked and unlocked rows keep
            // the same layout.
            holder.lockView.setVisibility(View.INVISIBLE);
        }

        String displayDate = "";
        // A null date becomes an empty string, so the label does not show the text null that
        // String.format would print.
        if(crossword.getXwordDate() != null)
            displayDate = crossword.getXwordDate();
        // Date and status sit on separate lines. For example, a crossword with no date and status
        // 0 shows just a newline, and with status 2 the second line holds the completed string.
        holder.titleView.setText(String.format("%s\n%s", displayDate, status));

    }

    @Override
    public void onBindViewHolder(DailyCrosswordViewHolder holder, int position) {

        bindCrossword(holder, crosswords.get(position));

    }

    @Override
    public int getItemCount() {
        return crosswords.size();
    }

    @Override
    public DailyCrosswordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.quiz_type_rv_item, parent, false);
        return new DailyCrosswordViewHolder(view);
    }

    public void setCrosswords(List<DailyCrosswordDetails> crosswords)
    {
        this.crosswords = crosswords;
        // All rows are rebound, since no per-item changes are reported.
        notifyDataSetChanged();
    }

    public class DailyCrosswordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleView;
        private  ImageView iconView;
        private ImageView lockView;

        public DailyCrosswordViewHolder(View itemView) {

            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view){
            view.setOnClickListener(this);
            titleView = view.findViewById(R.id.quiz_type_tv);
            iconView = view.findViewById(R.id.quiz_type_icon);
            lockView = view.findViewById(R.id.iv_status);

            // Resize the views
            if(itemWidth != 0){
                if(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
                    ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
                    p.width = itemWidth;
                    p.setMarginStart(32);
                }
            }
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition() can be -1 while the list is changing, in which case the tap
            // is ignored.
            int position = getAdapterPosition();
            if(position == RecyclerView.NO_POSITION)
                return;
            DailyCrosswordDetails xword = crosswords.get(position);
            // The last flag is true here, whereas CollectionAdapter sends false.
            clickListener.onResult(new CrosswordSelection(xword.getXwordId(), xword.getXwordLock(), true));
        }
    }
}
