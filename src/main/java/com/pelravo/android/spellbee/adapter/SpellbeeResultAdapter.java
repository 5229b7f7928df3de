/*
 * Lists spelling-bee results, one row per SpellbeeSendResult: the target word, a divider coloured
 * for right or wrong, and what the user typed. Row colours are resolved once in the constructor
 * and reused by bindResult. Each holder handles its own play button, which speaks the word using a
 * rotating TTS code, and its chevron, which starts a search for the word.
 */
package com.pelravo.android.spellbee.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.AudioPlayer;
import com.pelravo.android.spellbee.model.SpellbeeSendResult;
import com.pelravo.dictionary.konkani.english.R;

import java.util.List;

public class SpellbeeResultAdapter extends RecyclerView.Adapter<SpellbeeResultAdapter.ResultViewHolder> {

    private final List<SpellbeeSendResult> results;
    private final Context context;
    /**
     * Resolved once here so binding does no resource lookups; notAnsweredColor comes from the
     * theme's secondary attribute, so it follows the current theme.
     */
    private final int correctColor, wrongColor, notAnsweredColor;

    public SpellbeeResultAdapter(Context context, List<SpellbeeSendResult> results) {
        this.context = context;
        this.results = results;
        correctColor = context.getResources().getColor(R.color.green);
        wrongColor = context.getResources().getColor(R.color.red);
        TypedValue typedValue = AdUtils.resolveThemeAttribute(context.getTheme(), R.attr.secondary);
        // resourceId is used, so the attribute must point at a colour resource rather than hold a
        // raw colour value.
        notAnsweredColor = context.getResources().getColor(typedValue.resourceId);
    }


    /**
     * Three cases: a correct answer shows only the word with a green divider; a wrong answer with
     * input shows that input struck through with a red divider; a wrong answer with empty input
     * shows the not_answered text in the secondary colour.
     */
    private void bindResult(ResultViewHolder holder, int position) {
        SpellbeeSendResult result = results.get(position);
        holder.wordView.setText(result.getWord());
        holder.divider.setBackgroundColor(result.isCorrectAns() ? correctColor : wrongColor);
        // wrongWordView is reset first, so a recycled holder shows no earlier row's text,
        // strike-through or colour.
        holder.wrongWordView.setText("");
        holder.wrongWordView.setPaintFlags(holder.wrongWordView.getPaintFlags()
                & ~Paint.STRIKE_THRU_TEXT_FLAG);
        holder.wrongWordView.setTextColor(holder.wrongWordDefaultColors);
        if (!result.isCorrectAns()) {
            holder.wrongWordView.setText(result.getUserInput());
            // Empty input is the case where no answer was given for this word.
            if (!result.getUserInput().equals("")) {
                holder.wrongWordView.setPaintFlags(holder.wrongWordView.getPaintFlags()
                        | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            else {
                holder.wrongWordView.setText(context.getString(R.string.not_answered));
                holder.wrongWordView.setTextColor(notAnsweredColor);
            }
        }
    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        bindResult(holder, position);
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.spellbee_result_rv_item, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public class ResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final View divider;
        private final TextView wordView, wrongWordView;
        private final ColorStateList wrongWordDefaultColors;
        /**
         * Index into the row's TTS code list; it lives on the holder, so it carries over when the
         * holder is rebound to another row.
         */
        private int ttsIndex;

        public ResultViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.vertical_line);
            wordView = itemView.findViewById(R.id.word);
            wrongWordView = itemView.findViewById(R.id.wrong_word);
            wrongWordDefaultColors = wrongWordView.getTextColors();
            ImageView rightArrow = itemView.findViewById(R.id.iv_right_chevron);
            ImageView play = itemView.findViewById(R.id.iv_play);
            play.setOnClickListener(this);
            rightArrow.setOnClickListener(this);
        }

        // Cycles through the available TTS codes on each play.
        private void playWord(int position) {
            List<String> ttsCode = results.get(getAdapterPosition()).getTtsCode();
            // Wraps past the end, e.g. with two codes successive taps use 0, 1, 0, 1; an index
            // left over from a row with more codes is also reset here.
            if (ttsIndex >= ttsCode.size())
                ttsIndex = 0;
            // The path is "en", the current TTS code and the word id joined with no separator.
            String path = "en" + ttsCode.get(ttsIndex) + results.get(position).getWordId();
            AudioPlayer.playSayIt(context, path, results.get(position).getWord(), null);
            ttsIndex++;
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_play:
                    playWord(getAdapterPosition());
                    break;

                case R.id.iv_right_chevron:
                    // The chevron hands the tapped row's word to AppUtils.search with the "link"
                    // argument.
                    AppUtils.search(context, results.get(getAdapterPosition()).getWord(), "link");
                    break;
            }
        }
    }
}
