/*
 * Shows a review list of answered antonym/synonym questions in a RecyclerView, one row per
 * question, with the word, its answer and what the user typed. The constructor resolves the three
 * marker colors once. onBindViewHolder hands each row to bindRow, which first resets the recycled
 * row's strike-through and text color and then applies the correct, wrong or not-answered styling.
 * The list is kept by reference, so later changes to it show only after a notify call.
 */
package com.pelravo.android.antonyms.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.antonyms.model.AntSynQuestion;
import com.pelravo.android.util.AdUtils;
import com.pelravo.dictionary.konkani.english.R;

import java.util.List;

public class AntonymSynonymAdapter extends RecyclerView.Adapter<AntonymSynonymAdapter.AntonymSynonymViewHolder>  {

    private final List<AntSynQuestion> questions;
    /**
     * These are resolved once per adapter so that binding does no resource lookups.
     * notAnsweredColor comes from the theme's secondary attribute, so it follows the theme of the
     * context passed in.
     */
    private final int wrongColor, correctColor, notAnsweredColor;
    private final Context context;

    public AntonymSynonymAdapter(Context context, List<AntSynQuestion> questions) {
        this.context = context;
        this.questions = questions;
        correctColor = context.getResources().getColor(R.color.green);
        wrongColor = context.getResources().getColor(R.color.red);
        notAnsweredColor = AdUtils.resolveThemeAttribute(context.getTheme(), R.attr.secondary).data;
    }

    @NonNull
    @Override
    public AntonymSynonymViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.antonym_synonym_rv_item, parent, false);
        return new AntonymSynonymViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AntonymSynonymViewHolder holder, int position) {
        bindRow(holder, position);
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    public class AntonymSynonymViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each holder looks these up once in bindViews and reuses them across binds.
         */
        private TextView word, antonym, wrongWord;
        private View verticalLine;
        /**
         * These are the wrong-word text colors as inflated, captured before any bind changes them
         * so that bindRow can restore them on a recycled view.
         */
        private ColorStateList defaultWrongWordColors;

        public AntonymSynonymViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            word = itemView.findViewById(R.id.word);
            antonym = itemView.findViewById(R.id.antonym);
            wrongWord = itemView.findViewById(R.id.wrong_word);
            defaultWrongWordColors = wrongWord.getTextColors();
            verticalLine = itemView.findViewById(R.id.vertical_line);
        }
    }

    /**
     * The holder may still carry another row's styling, so bindRow clears it first. A wrong answer
     * with typed text is struck through. A wrong answer with empty input shows the not-answered
     * string in notAnsweredColor. A correct answer shows the input unstyled. The vertical line
     * takes wrongColor or correctColor.
     */
    private void bindRow(AntonymSynonymViewHolder holder, int position) {
        final AntSynQuestion antSynQuestion = questions.get(position);
        holder.word.setText(String.format("%s", antSynQuestion.getWord()));
        holder.antonym.setText(String.format("%s", antSynQuestion.getAnswer()));
        // The mask clears only the strike-through bit and leaves the other paint flags intact.
        holder.wrongWord.setPaintFlags(holder.wrongWord.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        holder.wrongWord.setTextColor(holder.defaultWrongWordColors);

        if (!antSynQuestion.isCorrectAns()) {
            holder.verticalLine.setBackgroundColor(wrongColor);
            // getUserInput must not be null here, or equals throws. An empty string counts as
            // unanswered.
            if (!antSynQuestion.getUserInput().equals("")) {
                // Adds strike-through to the existing flags instead of replacing them. Views are
                // recycled, so the flag is cleared at the start of every bind.
                holder.wrongWord.setPaintFlags(holder.wrongWord.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.wrongWord.setText(antSynQuestion.getUserInput());
            } else {
                holder.wrongWord.setText(context.getString(R.string.not_answered));
                // The text color is reset to the layout default at the start of every bind.
                holder.wrongWord.setTextColor(notAnsweredColor);
            }
        } else {
            holder.verticalLine.setBackgroundColor(correctColor);
            holder.wrongWord.setText(antSynQuestion.getUserInput());
        }
    }
}
