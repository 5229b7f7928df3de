/*
 * Binds QuizType items to cards in a RecyclerView and picks one of two item layouts by the
 * homeLayout flag. Each view holder looks up its views once and listens for clicks on its frame.
 * In the home layout, each holder also gives its frame the next background shape in a rotation.
 * onBindViewHolder sets the title and a tinted icon for each position. A click starts QuizActivity
 * with the clicked adapter position as an extra, so list order decides which quiz opens.
 */
package com.pelravo.android.quiz.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.quiz.QuizActivity;
import com.pelravo.android.quiz.model.QuizType;
import com.pelravo.android.util.AdUtils;
import com.pelravo.dictionary.konkani.english.R;

import java.util.List;

public class QuizTypeAdapter extends RecyclerView.Adapter<QuizTypeAdapter.QuizTypeViewHolder> {
  private final Context context;
  private final List<QuizType> quizTypes;
  /**
   * Stays false when the two-argument constructor is used.
   */
  private boolean homeLayout = false;

  public QuizTypeAdapter(Context context, List<QuizType> quizTypes) {
    this.context = context;
    this.quizTypes = quizTypes;
  }

  public QuizTypeAdapter(Context context, List<QuizType> quizTypes, boolean homeLayout) {
    this.context = context;
    this.quizTypes = quizTypes;
    this.homeLayout = homeLayout;
  }

  @NonNull
  @Override
  public QuizTypeAdapter.QuizTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // Passing parent with attachToRoot false gives the item its layout params from the
    // RecyclerView without adding it there.
    @SuppressLint("InflateParams") View layout = inflater.inflate(homeLayout ? R.layout.quiz_type_rv_item_home : R.layout.quiz_type_rv_item,
        parent, false);
    QuizTypeViewHolder quizTypeViewHolder = new QuizTypeViewHolder(layout);
    return quizTypeViewHolder;
  }

  /**
   * One counter is shared by all holders of this adapter. It advances when a holder is created,
   * not when one is bound, so a card's colour follows creation order, not list position. Recycled
   * holders keep their colour.
   */
  int colorIndex = 0;

  @Override
  public void onBindViewHolder(@NonNull QuizTypeAdapter.QuizTypeViewHolder holder, int position) {
    holder
        .title
        .setText(quizTypes
            .get(position)
            .getName());

    // The data of the resolved bodyText theme attribute is used as the tint colour. With SRC_IN,
    // the icon keeps its shape and takes that colour.
    holder.icon.setColorFilter(AdUtils.resolveThemeAttribute(context.getTheme(), R.attr.bodyText).data, PorterDuff.Mode.SRC_IN);
    holder.icon.setImageDrawable(
            ResourcesCompat.getDrawable(context.getResources(), quizTypes.get(position).getIconResId(),
              context.getTheme()));
  }

  @Override
  public int getItemCount() {
    return quizTypes.size();
  }

  public class QuizTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageView icon;
    private TextView title;

    public QuizTypeViewHolder(View itemView) {
      super(itemView);
      bindViews(itemView);
    }

    // Cycles through orange, red and blue backgrounds for the home layout
    private int nextShapeResId() {
      // Trace: 0 goes to 1 (orange), then 2 (red), then 3 (blue). The next step reaches 4 and
      // wraps to 1, orange again, so the first holder is always orange.
      colorIndex += 1;
      if (colorIndex == 4) {
        colorIndex = 1;
      }
      switch (colorIndex) {
        case 1:
          return AdUtils.resolveThemeAttribute(context.getTheme(), R.attr.shape_orange).resourceId;
        case 2:
          return AdUtils.resolveThemeAttribute(context.getTheme(), R.attr.shape_red).resourceId;
        default:
          return AdUtils.resolveThemeAttribute(context.getTheme(), R.attr.shape_blue).resourceId;
      }
    }

    private void bindViews(View itemView) {
      FrameLayout quizTypeLayout = itemView.findViewById(R.id.quiz_ll);
      icon = itemView.findViewById(R.id.quiz_type_icon);
      title = itemView.findViewById(R.id.quiz_type_tv);
      quizTypeLayout.setOnClickListener(this);

      // Shapes are only set in the home layout, so the counter stays at 0 otherwise.
      if (homeLayout) {
        quizTypeLayout.setBackgroundResource(nextShapeResId());
      }
    }

    private void openQuiz(int position) {
      // FLAG_ACTIVITY_NEW_TASK lets the activity start even when the context is not an Activity.
      Intent startQuizIntent = new Intent(context, QuizActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // The receiving activity must read this exact key string to get the position.
      startQuizIntent.putExtra("fragmentpoistion", position);
      context.startActivity(startQuizIntent);
    }

    @Override
    public void onClick(View v) {
      // During removal, getAdapterPosition returns -1 (NO_POSITION), and that value is passed on
      // unchanged.
      openQuiz(this.getAdapterPosition());
    }
  }
}
