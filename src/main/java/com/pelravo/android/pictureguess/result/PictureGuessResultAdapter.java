/*
 * Shows the results of a picture-guess round as a scrolling list, one row per question with its
 * picture, its word and the player's answer. Colors are resolved once in the constructor. Each
 * bind first clears the strike-through and icon, then applies one of three looks: correct (green
 * with a tick), wrong with text entered (struck through, red, with a cross) or empty input (a
 * not-answered label in the theme's secondary color with no icon). The item count follows the size
 * of the list given to the constructor.
 */
package com.pelravo.android.pictureguess.result;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.GlideUtils;
import com.pelravo.android.pictureguess.model.PictureQuestion;
import com.pelravo.android.util.AdUtils;
import com.pelravo.dictionary.konkani.english.R;

import java.util.List;

public class PictureGuessResultAdapter extends RecyclerView.Adapter<PictureGuessResultAdapter.ResultViewHolder> {

    private final Context context;
    private final List<PictureQuestion> questions;
    /**
     * The not-answered color is the data of the theme's secondary attribute, so it follows the
     * current theme, while the other two come from fixed color resources.
     */
    private final int correctColor, wrongColor, notAnsweredColor;

    public PictureGuessResultAdapter(Context context, List<PictureQuestion> questions) {
        this.context = context;
        this.questions = questions;
        correctColor = context.getResources().getColor(R.color.light_green);
        wrongColor = context.getResources().getColor(R.color.light_red);
        notAnsweredColor = AdUtils.resolveThemeAttribute(context.getTheme(), R.attr.secondary).data;
    }

    @NonNull
    @Override
    public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.picture_guess_result_rv_item, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    private void bindItem(@NonNull ResultViewHolder holder, int position) {
        PictureQuestion question = questions.get(position);
        // Glide loads the image through the context given to the constructor, not the row's
        // context.
        GlideUtils.getRequestManager(context).load(question.getUrl()).into(holder.pictureView);
        holder.questionView.setText(question.getWord());

        // A recycled row may still carry the strike-through and icon of a wrong answer
        holder.answerView.setPaintFlags(holder.answerView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        holder.answerView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        // Exactly one of three branches sets the text and color, so every bind overwrites what a
        // recycled row showed before.
        if (!question.isCorrectAns()) {
            if (!question.getUserInput().equals("")) {
                holder.answerView.setPaintFlags(holder.answerView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.answerView.setText(question.getUserInput());
                holder.answerView.setTextColor(wrongColor);
                holder.answerView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cross, 0, 0, 0);
            } else {
                // No icon is set here, and the reset above has already cleared any icon left from
                // an earlier bind.
                holder.answerView.setText(context.getString(R.string.not_answered));
                holder.answerView.setTextColor(notAnsweredColor);
            }
        } else {
            // A correct row shows the player's own input next to the question word.
            holder.answerView.setText(question.getUserInput());
            holder.answerView.setTextColor(correctColor);
            holder.answerView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_correct, 0, 0, 0);
        }
    }


    /**
     * Looks up the three views once per inflated row, so binding does not search the view tree
     * again.
     */
    public class ResultViewHolder extends RecyclerView.ViewHolder {

        private ImageView pictureView;
        private TextView questionView, answerView;

        public ResultViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(@NonNull View itemView) {
            pictureView = itemView.findViewById(R.id.iv_picture);
            questionView = itemView.findViewById(R.id.tv_question);
            answerView = itemView.findViewById(R.id.tv_ans);
        }

    }
}
